package cn.briroza.kfc.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.briroza.kfc.R;

/**
 * Base of the app's screens: shows the layout the screen names and finishes on its back button
 * (iv_back), when it has one. Subclasses hand other clicks they do not handle to onClick here.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    protected abstract int getLayout();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
