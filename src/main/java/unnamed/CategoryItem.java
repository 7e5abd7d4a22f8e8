package unnamed;

/**
 * Gson fills this from the server's categories list.
 */
public class CategoryItem {
    public String name;
    /** Index into MainActivity.gradients, given by MainActivity when the list loads. */
    public int colorIndex;
}
