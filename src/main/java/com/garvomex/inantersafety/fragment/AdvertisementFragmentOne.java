/*
 * Shows the first advertisement image. It inflates the shared advertisement_fragment layout with
 * no parent, as the SuppressLint allows, finds its ImageView and passes it, with a fixed image
 * address, to BitmapUtils.getBitmapFromUrl. The other three advertisement fragments differ only in
 * the image number.
 */
package com.garvomex.inantersafety.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.util.BitmapUtils;

public class AdvertisementFragmentOne extends Fragment {
    private View view;
    private ImageView ivAdvertisementPage;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 关联xml文件
        view = inflater.inflate(R.layout.advertisement_fragment, null);

        // 关联UI
        ivAdvertisementPage = (ImageView) view.findViewById(R.id.advertisement_page);

        // 添加图片资源
        String url = "https://media.example:8443/myPage/companyNews/res/advertisement1.jpg";
        BitmapUtils.getBitmapFromUrl(url, ivAdvertisementPage);


        return view;
    }

}
