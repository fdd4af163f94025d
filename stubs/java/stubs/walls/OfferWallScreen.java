/*
 * Stand-in for the wall screens of the four offer-wall SDKs that no registry serves (ad services
 * are not rebuilt): a plain screen titled with the wall's name. It tells its opener when it shows
 * and when it is dismissed.
 */
package stubs.walls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class OfferWallScreen extends Activity {
    public interface Listener {
        void onShown();

        void onDismissed();
    }

    private static final String EXTRA_NAME = "wall_name";
    private static Listener sPending;
    private Listener mListener;

    public static void show(Context context, String name, Listener listener) {
        sPending = listener;
        Intent intent = new Intent(context, OfferWallScreen.class).putExtra(EXTRA_NAME, name);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = sPending;
        sPending = null;
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra(EXTRA_NAME));
        setContentView(text);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        if (mListener != null) mListener.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mListener != null && isFinishing()) mListener.onDismissed();
    }
}
