package cn.briroza.kfc.activity;

/**
 * The same base as BaseActivity, under the name the fragment-hosting screens use.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
