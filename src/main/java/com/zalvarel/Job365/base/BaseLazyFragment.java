/*
 * Base fragment that supplies loading and submit animations, loading and wait dialogs, toasts,
 * message dialogs and a success result for the host activity. Call order matters. onAttach stores
 * the host activity. onCreate first lets the subclass turn views on through onSettingBaseFragment,
 * builds both dialogs with that activity, and hands any arguments to onBundleExtra. onViewCreated
 * then finds the enabled views and starts the loading animation. The isDestroy flag, set at the
 * end of onDestroy, makes the animation and dialog helpers return early afterwards.
 */
package com.zalvarel.Job365.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.interfaces.PositiveButtonListener;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.CustomLoadingDialog;
import com.zalvarel.Job365.view.LoadingDialog;
import com.zalvarel.Job365.view.LoadingView;
import com.zalvarel.Job365.view.SubmitView;
import com.zalvarel.sdk.view.CustomNormalDialog;

/**
 * Fragment 基类：与 BaseActivity 相同的加载动画、对话框、提示和参数读取
 */
public class BaseLazyFragment extends Fragment {

    /**
     * Host activity captured in onAttach; dialogs, toasts and the activity result all use it, so
     * those calls need the fragment to be attached.
     */
    protected Activity mActivity;

    /**
     * Looked up by id loading_view only when loading views are enabled; otherwise it stays null
     * and the show and dismiss helpers skip it.
     */
    protected LoadingView mLoadingView;

    /**
     * Looked up by id submit_view only when submit views are enabled; null otherwise, which the
     * submit helpers skip.
     */
    protected SubmitView mSubmitView;

    /**
     * Both dialogs are built once in onCreate and kept for the fragment's life, so every show and
     * dismiss acts on the same instances.
     */
    private CustomLoadingDialog mCustomLoadingDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Protected so subclasses can read it; no code here sets it back to false.
     */
    protected boolean isDestroy = false;
    /**
     * Both flags default to false and are read only in onViewCreated.
     */
    private boolean mLoadingViewEnable = false;
    private boolean mSubmitViewEnable = false;

    /**
     * Runs in onCreate before any flag is read, so subclasses call setLoadingViewEnable and
     * setSubmitViewEnable here.
     */
    protected void onSettingBaseFragment() {

    }

    /**
     * Receives the fragment's arguments in onCreate, before the view is created. It is not called
     * when the fragment has no arguments.
     */
    protected void onBundleExtra(Bundle bundle) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        onSettingBaseFragment();
        super.onCreate(savedInstanceState);

        // mActivity is already set at this point because onAttach runs before onCreate in the
        // fragment lifecycle.
        mCustomLoadingDialog = new CustomLoadingDialog(mActivity);
        mLoadingDialog = new LoadingDialog(mActivity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            onBundleExtra(bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mLoadingViewEnable) {
            // If the layout has no loading_view, the field stays null and showLoading does
            // nothing.
            mLoadingView = (LoadingView) view.findViewById(R.id.loading_view);
            this.showLoading();// 页面初始化调用动画
        }

        if (mSubmitViewEnable) {
            mSubmitView = (SubmitView) view.findViewById(R.id.submit_view);
        }
    }

    @Override
    public void onDestroy() {
        // The dialogs are closed while isDestroy is still false; setting the flag first would make
        // both calls return without dismissing.
        dismissDialog();
        dismissWaitDialog();
        super.onDestroy();
        // From here on the show and dismiss helpers return early.
        isDestroy = true;
    }

    /**
     * Takes effect only if called before onViewCreated, normally from onSettingBaseFragment; a
     * later call changes the flag but no view is looked up again.
     */
    protected void setLoadingViewEnable(boolean loadingViewEnable) {
        mLoadingViewEnable = loadingViewEnable;
    }

    protected void setSubmitViewEnable(boolean submitViewEnable) {
        mSubmitViewEnable = submitViewEnable;
    }

    /**
     * 页面初始化调用动画
     */
    protected void showLoading() {
        if (isDestroy) {
            return;
        }
        // A second showLoading while the view is already VISIBLE, such as right after
        // onViewCreated's own call, does nothing.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.startAnimation();
        }
    }

    protected void dismissLoading() {
        if (isDestroy) {
            return;
        }
        // The check is against INVISIBLE, not GONE, so a view set to GONE still gets
        // removeAnimation.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.INVISIBLE) {
            mLoadingView.removeAnimation();
        }
    }

    /**
     * 提交中动画
     */
    protected void showSubmitView() {
        if (isDestroy) {
            return;
        }
        // Unlike the loading view there is no visibility check, so each call reaches
        // startAnimation.
        if (mSubmitView != null) {
            mSubmitView.startAnimation();
        }
    }

    protected void dismissSubmitView() {
        if (isDestroy) {
            return;
        }
        if (mSubmitView != null) {
            mSubmitView.removeAnimation();
        }
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        if (isDestroy) {
            return;
        }
        // The isShowing checks keep show from being called on an open dialog and dismiss on a
        // closed one; the same pattern holds for the wait dialog.
        if (mCustomLoadingDialog != null && !mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (isDestroy) {
            return;
        }
        if (mCustomLoadingDialog != null && mCustomLoadingDialog.isShowing()) {
            mCustomLoadingDialog.dismiss();
        }
    }

    /**
     * 显示等待对话框
     */
    public void showWaitDialog() {
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (isDestroy) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 消息提示通用
     */
    protected void showToast(String message) {
        // Has no isDestroy check and uses mActivity directly, so it relies on onAttach having run.
        ToastUtil.show(mActivity, message);
    }

    /**
     * 传递一个onActivityResult成功的状态给所在的Activity
     */
    protected void setOnActivityResultSuccess(Intent intent) {
        // A null intent is replaced by a new one, so the success extra is always delivered.
        if (null == intent) {
            intent = new Intent();
        }
        intent.putExtra("ON_ACTIVITY_RESULT_SUCCESS", true);
        // Sets the host's result to RESULT_OK with ON_ACTIVITY_RESULT_SUCCESS true; the caller
        // receives it when the host activity finishes.
        mActivity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Replaces any arguments the fragment already had with an empty Bundle. The caller fills the
     * returned Bundle.
     */
    public Bundle getFragmentBundle(Fragment fragment) {
        // Reads no state of this fragment; it acts only on the fragment passed in.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return args;
    }

    /**
     * One-button message dialog that stays open on outside touches; listener may be null, in which
     * case closing it only dismisses.
     */
    protected void showCustomNormalDialog(String message, String positiveText,
                                          final PositiveButtonListener listener) {
        if (isDestroy) {
            return;
        }
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(mActivity);
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog dialog = builder
                .setMessage(message)
                .setPositiveButton(
                        positiveText,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onClick();
                                }
                            }
                        })
                .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The back key dismisses the dialog and runs the same listener as the button.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still runs after this dismiss.
                return false;
            }
        });

        dialog.show();
    }

    /**
     * Two-button variant: the negative button only dismisses, the positive one dismisses and then
     * runs listener if it is not null.
     */
    protected void showCustomNormalDialog(String message, String negativeText,
                                          String positiveText, final PositiveButtonListener listener) {
        if (isDestroy) {
            return;
        }
        CustomNormalDialog.Builder builder = new CustomNormalDialog.Builder(mActivity);
        builder.setCanceledOnTouchOutside(false);
        CustomNormalDialog dialog = builder
                .setMessage(message)
                .setNegativeButton(negativeText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        positiveText,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onClick();
                                }
                            }
                        })
                .create();

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The back key only dismisses and never runs the positive listener.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                // The event is left unconsumed here too, so the dialog's default back handling
                // still runs.
                return false;
            }
        });

        dialog.show();
    }

}
