/* Stand-in for the Google Mobile Ads (AdMob) SDK, which cannot be had here: only the members the app calls. */
package unnamed;

public class AdmobRequest {
    public static class Builder {
        public AdmobRequest build() {
            return new AdmobRequest();
        }
    }
}
