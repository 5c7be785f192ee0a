/*
 * Shows a strip of recommended goods from the activity-scoped view model and removes itself from
 * the activity's fragment manager after 10 seconds or when the close icon is tapped. Each new
 * goods list restarts the 10-second countdown. A tap on a goods item with pay == 2 and a QR image
 * URL loads that image with Glide into a shared target. The image is decoded with ZXing and the
 * decoded text is opened as a URI; otherwise the goods URL is opened directly.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.BindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.databinding.LifeFragmentRecommendGoodsBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.config.LifeConfig;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsFragment extends Fragment implements BaseDatabindingRecyclerViewAdapter.OnItemClickListener<LifeConfig.GoodsBean> {
    private LifeFragmentRecommendGoodsBinding mBinding;
    /**
     * Auto-close timer; it is created in initView but started only when a goods list arrives.
     */
    private CountDownTimer mCountDownTimer;

    private LifeLiveViewModel mViewModel;
    private BindingRecyclerViewAdapter<LifeConfig.GoodsBean> mGoodsAdapter;

    public static RecommendGoodsFragment newInstance() {
        RecommendGoodsFragment fragment = new RecommendGoodsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.life_fragment_recommend_goods, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The timer is cancelled first so a pending onFinish cannot call close after the view is
        // gone.
        mViewModel = null;
    }

    private void init() {
        // initView must run first: the observer registered in initViewModel uses the adapter and
        // the timer it creates.
        initView();
        initViewModel();
    }

    private void initView() {
        mGoodsAdapter = new BindingRecyclerViewAdapter<>(R.layout.life_item_recommend_goods);
        // Each item layout receives its goods object in BR.goods and the click handler in
        // BR.clickHandler; item clicks arrive at onItemClick.
        mGoodsAdapter.setDataVariable(BR.goods)
                .setItemClickHandlerVariable(BR.clickHandler)
                .setOnItemClickListener(this);
        mBinding.recyclerView.setAdapter(mGoodsAdapter);

        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        //10秒后自动关闭推荐商品
        mCountDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (getActivity() == null) {
                    return;
                }
                close();
            }
        };
    }

    private void close() {
        // Cancelling here keeps a pending onFinish from running close a second time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (isAdded()) {
            // commitNowAllowingStateLoss removes the fragment synchronously and does not throw if
            // the activity state has already been saved; isAdded guards the getActivity call.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out)
                    .remove(this)
                    .commitNowAllowingStateLoss();
        }
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(getActivity()).get(LifeLiveViewModel.class);

        mViewModel.recommendGoodList.observe(this, new Observer<List<LifeConfig.GoodsBean>>() {
            @Override
            public void onChanged(List<LifeConfig.GoodsBean> goodsBeans) {
                // Cancel then start restarts the full 10 seconds from the latest list. For
                // example, a list arriving 7 s after the previous one resets the close time to 10
                // s later.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }

                mGoodsAdapter.setDataList(goodsBeans);

                if (mCountDownTimer != null) {
                    mCountDownTimer.start();
                }
            }
        });
    }

    // 对商品做过滤处理
    private List<LifeConfig.GoodsBean> filterGoods(List<LifeConfig.GoodsBean> goodsBeans) {
        if (goodsBeans == null || goodsBeans.isEmpty()) {
            return goodsBeans;
        }

        List<LifeConfig.GoodsBean> goodsList = new ArrayList<>();
        for (LifeConfig.GoodsBean goodsBean : goodsBeans) {
            if (goodsBean.putaway == 0) continue; // 过滤已下架的商品
            goodsList.add(goodsBean);
        }
        return goodsList;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    // 二维码图片加载完成后解析
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            parseQRCodeWithBitmap(resource);
        }
    };

    /**
     * 扫码支付 处理, 如果有二维码信息 优先走二维码信息中的链接信息
     */
    @Override
    public void onItemClick(View view, LifeConfig.GoodsBean goodsBean) {
        // Without this clear, a slower earlier image could still finish and open another item's
        // link.
        Glide.with(RecommendGoodsFragment.this).clear(simpleTarget);
        String qrCodeImgUrl = goodsBean.qrcode;
        // Only the QR path runs when pay is 2 and a QR URL is set; otherwise the goods URL, if
        // any, is used. A pay-2 item with a null QR URL falls through to its URL.
        if (goodsBean.pay == 2 && qrCodeImgUrl != null) {
            Glide.with(this)
                    .asBitmap()
                    .load(qrCodeImgUrl)
                    .into(simpleTarget);
            return;
        }

        if (!TextUtils.isEmpty(goodsBean.url)) {
            // A URL no app can handle, or any other failure while starting the activity, is
            // swallowed and nothing opens.
            try {
                Uri uri = Uri.parse(goodsBean.url);
                Intent visitIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(visitIntent);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 解析二维码
     */
    private void parseQRCodeWithBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();

            // One ARGB int per pixel. For example, a 300 x 300 image gives 90 000 entries, read
            // row by row with a stride equal to the width.
            int[] pixels = new int[sourceHeight * sourceWidth];
            bitmap.getPixels(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
            RGBLuminanceSource luminanceSource = new RGBLuminanceSource(sourceWidth, sourceHeight, pixels);
            // ZXing turns the pixels into luminance and HybridBinarizer thresholds them into the
            // black-and-white matrix that QRCodeReader scans.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));

            QRCodeReader qrCodeReader = new QRCodeReader();

            Result result = null;
            try {
                // decode throws when no readable QR code is found; result stays null and the tap
                // does nothing.
                result = qrCodeReader.decode(binaryBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                String qrCodeResult = result.getText();
                if (!TextUtils.isEmpty(qrCodeResult)) {
                    try {
                        Uri uri = Uri.parse(qrCodeResult);
                        Intent visitIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(visitIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
