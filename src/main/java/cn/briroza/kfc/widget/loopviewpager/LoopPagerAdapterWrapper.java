package cn.briroza.kfc.widget.loopviewpager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter so that its pages loop: with more than one page, position 0 shows a copy
 * of the last page and position count+1 a copy of the first. An adapter that implements
 * BoundrayItemLife builds those copies itself; otherwise the wrapper asks it for the page again.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

    public interface BoundrayItemLife {
        Object instantiateBoundrayItem(ViewGroup container, int position, boolean isFirst);

        void destroyBoundrayItem(ViewGroup container, int position, boolean isFirst, Object object);
    }

    private final PagerAdapter mAdapter;

    public LoopPagerAdapterWrapper(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    public PagerAdapter getRealAdapter() {
        return mAdapter;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    boolean isLooping() {
        return getRealCount() > 1;
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        if (!isLooping()) {
            return position;
        }
        return ((position - 1) % count + count) % count;
    }

    public int toInnerPosition(int realPosition) {
        return isLooping() ? realPosition + 1 : realPosition;
    }

    private boolean isBoundary(int position) {
        return isLooping() && (position == 0 || position == getRealCount() + 1);
    }

    @Override
    public int getCount() {
        return isLooping() ? getRealCount() + 2 : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toRealPosition(position);
        if (isBoundary(position) && mAdapter instanceof BoundrayItemLife) {
            return ((BoundrayItemLife) mAdapter).instantiateBoundrayItem(container, real, position == 0);
        }
        return mAdapter.instantiateItem(container, real);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int real = toRealPosition(position);
        if (isBoundary(position) && mAdapter instanceof BoundrayItemLife) {
            ((BoundrayItemLife) mAdapter).destroyBoundrayItem(container, real, position == 0, object);
        } else {
            mAdapter.destroyItem(container, real, object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mAdapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mAdapter.restoreState(state, loader);
    }
}
