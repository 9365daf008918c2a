/*
 * Shows one full-screen intro image chosen by a drawable id. The slide built with ic_slide3 also
 * shows a jump view that opens MainActivity and closes the activity hosting the slides.
 */
package com.zendedex.ccav5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendedex.ccav5.MainActivity;
import com.zendedex.ccav5.R;

public class FragmentIntro extends Fragment {

    /**
     * Plain field set through newInstance or setResourceId; onCreateView reads it to pick the
     * image.
     */
    private int resourceId;
    private ImageView ivImg;

    public static FragmentIntro newInstance(int resourceId) {
        FragmentIntro fragment = new FragmentIntro();
        fragment.setResourceId(resourceId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_app_intro, container, false);
        ivImg = contentView.findViewById(R.id.iv_img);
        ivImg.setImageResource(resourceId);
        // Only the ic_slide3 slide gets the jump view and its listener; other slides keep the
        // visibility set in the layout.
        if (resourceId == R.mipmap.ic_slide3) {
            contentView.findViewById(R.id.v_jump).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.v_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TOP removes activities above an existing MainActivity in the task, and
                    // finishing the host means Back does not return to the intro.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
        }

        return contentView;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
