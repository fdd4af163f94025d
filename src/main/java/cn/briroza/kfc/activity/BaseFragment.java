package cn.briroza.kfc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's tabs and record lists: inflates the layout the fragment names, then lets it
 * find its views in initViews().
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    private View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), container, false);
        initViews();
        return mView;
    }

    protected abstract int getLayout();

    protected void initViews() {
    }

    protected View findViewById(int id) {
        return mView.findViewById(id);
    }
}
