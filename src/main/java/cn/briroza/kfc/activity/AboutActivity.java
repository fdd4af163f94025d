package cn.briroza.kfc.activity;

import cn.briroza.kfc.R;

/**
 * About the app.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }
}
