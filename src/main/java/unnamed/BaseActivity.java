package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. backPressedDispatcher is the activity's own back dispatcher; with no
 * callback added it falls back to the platform's back handling, which closes the screen.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * This is set at construction, before onCreate runs.
     */
    public OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
}
