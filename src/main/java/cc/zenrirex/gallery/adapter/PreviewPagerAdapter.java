/*
 * Pages one full-screen fragment per Uri and reports each change of the current page.
 * FragmentStatePagerAdapter calls getItem to build a PreviewItemFragment. That fragment carries
 * its Uri in its arguments, so a fragment the framework recreates still knows its image. ViewPager
 * calls setPrimaryItem on every layout pass, and mPrimary filters these calls so the listener
 * hears of each new page once. addAll does not notify, so callers must call notifyDataSetChanged
 * after it.
 */
package cc.zenrirex.gallery.adapter;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of images; tells its listener which page became the current one.
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Uri> mUris = new ArrayList<Uri>();
    private final OnPrimaryItemSetListener mListener;
    /**
     * Starts at -1 so the first setPrimaryItem, even for page 0, reaches the listener.
     */
    private int mPrimary = -1;

    public PreviewPagerAdapter(FragmentManager manager, OnPrimaryItemSetListener listener) {
        super(manager);
        mListener = listener;
    }

    public void addAll(List<Uri> uris) {
        mUris.addAll(uris);
    }

    public Uri getUri(int position) {
        // Out-of-range positions such as -1 or getCount() yield null instead of throwing.
        return position >= 0 && position < mUris.size() ? mUris.get(position) : null;
    }

    @Override
    public int getCount() {
        return mUris.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewItemFragment.newInstance(mUris.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // For the calls 0, 0 and then 1, the listener hears 0 and then 1.
        if (position != mPrimary) {
            mPrimary = position;
            if (mListener != null) mListener.onPrimaryItemSet(position);
        }
    }

    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }

    /** One page: the image fitted to the screen. */
    public static class PreviewItemFragment extends Fragment {
        private static final String ARGS_URI = "ARGS_URI";

        public static PreviewItemFragment newInstance(Uri uri) {
            PreviewItemFragment f = new PreviewItemFragment();
            Bundle args = new Bundle();
            // Arguments survive recreation, unlike constructor parameters, because the framework
            // rebuilds fragments with the no-argument constructor.
            args.putParcelable(ARGS_URI, uri);
            f.setArguments(args);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Uri uri = getArguments().getParcelable(ARGS_URI);
            // A missing Uri leaves a blank page.
            if (uri != null) {
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().displayImage(uri.toString(), imageView);
                } else {
                    imageView.setImageURI(uri);
                }
            }
            return imageView;
        }
    }
}
