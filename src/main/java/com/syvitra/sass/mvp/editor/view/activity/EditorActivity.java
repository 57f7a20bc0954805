/*
 * Runs the article editor screen, where a user writes a title, picks a cover, and builds a
 * rich-text body with inline images and a single video. Editing commands arrive as EventBus
 * events, and onEditorActionEvent turns them into editor calls. Picked images are compressed and
 * cropped with UCrop, then become the cover or an inline image; for a picked video, a frame is
 * extracted to serve as its cover. Saving or sharing first uploads each local file through the
 * presenter. Its onSuccess and onFailed callbacks flip paired in-flight and success flags, and
 * checkUploadResult publishes the HTML, with local paths swapped for remote URLs, once nothing is
 * pending.
 */
package com.syvitra.sass.mvp.editor.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvitra.sass.R;
import com.syvitra.sass.api.image.ImageLoaderFactory;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.constant.StatusCodes;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.ContentTagEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.UploadArticleEntity;
import com.syvitra.sass.entity.VideoEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.editor.GifSizeFilter;
import com.syvitra.sass.mvp.editor.presenter.ArticleEditorPresenter;
import com.syvitra.sass.mvp.editor.view.ArticleEditorView;
import com.syvitra.sass.utils.ObjectUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.SoftKeyboardHelper;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.VideoParser;
import com.syvitra.sass.utils.media.ImageFileUtil;
import com.syvitra.sass.utils.media.VideoThumbnail;
import com.syvitra.sass.widget.dialog.EditorAddLinkDialog;
import com.syvitra.sass.widget.dialog.EditorSetTagDialog;
import com.syvitra.sass.widget.dialog.SaveArticleDialog;
import com.syvitra.sass.widget.dialog.SaveArticleResultDialog;
import com.syvitra.sass.widget.js.JsInterface;
import com.syvitra.sass.widget.popupwindow.PopupEditorColor;
import com.syvitra.sass.widget.popupwindow.PopupEditorFontStyle;
import com.syvitra.sass.widget.popupwindow.PopupEditorMedia;
import com.syvitra.sass.widget.popupwindow.PopupEditorMore;
import com.syvitra.sass.widget.popupwindow.PopupEditorParagraph;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;
import jp.wasabeef.richeditor.RichEditorEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for its presenter. Requests go out through editorPresenter, and results come
 * back to onSuccess or onFailed keyed by an integer code, so each upload step is finished by a
 * callback rather than by its caller.
 */
public class EditorActivity extends BaseActivity<ArticleEditorView, ArticleEditorPresenter<ArticleEditorView>> implements ArticleEditorView {

    /**
     * Request code for the Matisse image picker; onActivityResult sends its result into
     * compression and cropping. The video picker and UCrop use the literals 12315 and 69 instead,
     * and the preview screen uses 1102.
     */
    private static final int REQUEST_CODE_IMAGE = 23;


    /**
     * Holds the body as HTML. Inline images stay in that HTML as local file paths until
     * checkAndUploadArticle swaps them for remote URLs at publish time, so the HTML on screen
     * differs from what is published whenever a local image or a video is present.
     */
    private RichEditorEx mEditor;

    private TextView act_edit_appbar_tv_save, act_edit_appbar_tv_preview, act_editor_tv_titleLength;
    private ImageView act_edit_appbar_iv_close, act_edit_appbar_iv_share, act_editor_iv_preview;
    private LinearLayout act_editor_ll_title;
    private EditText act_editor_edt_title;
    private ImageButton act_editor_ib_color, act_editor_ib_more, act_editor_ib_media, act_editor_ib_fontStyle, act_editor_ib_paragraph;

    private PopupEditorMedia popupEditorMedia;
    private PopupEditorFontStyle popupEditorFontStyle;
    private PopupEditorParagraph popupEditorParagraph;
    private PopupEditorColor popupEditorColor;
    PopupEditorMore popupEditorMore;

    /**
     * Set by the save and share paths before uploading. After the publish callback,
     * parserUploadResult reads it to choose between the share dialog and the success dialog that
     * closes the screen.
     */
    private boolean isShare;

    /**
     * Non-empty once a cover has been cropped. It stays set after upload, so the click handlers
     * keep routing saves through uploadAllImagesAndVideo, where checkPreview skips it once
     * uploadPreviewImgSuccess is true.
     */
    private String headImgAbs; //封面本地路径
    /**
     * Relative remote path of the cover, either as returned by the upload or with the file_url
     * prefix stripped in setDataToUI. It starts empty so checkInput can test it without a null
     * case, and it is sent as preimg_url.
     */
    private String headImgUrl = "";//封面远程路径

    /**
     * The same instance that createPresenter hands to the base class, kept here for direct calls.
     */
    private ArticleEditorPresenter editorPresenter;

    /**
     * Changes meaning over time. It is first the article passed in the intent, then the full
     * article fetched for code 6314, and after each preview or publish the entity rebuilt by
     * getNowArticleEntity. Code that reads its id or tag list gets whichever of these was stored
     * last.
     */
    private ArticleEntity.MessageBean.ListBean mEntity;//上一页点击传过来的数据

    /**
     * Read in handleCropResult after the picker and the crop have returned, so it must be set
     * before openImageSelect. True makes the cropped image the cover; false inserts it into the
     * body.
     */
    boolean isPreviewImg;
    /**
     * The picker type comes from openImageSelect's parameter, and the result branch from the
     * request code; this field only records which mode was opened last.
     */
    private boolean isVideo; //判断是视频还是插入图片
    /**
     * Remote video URL, filled by a video upload (63112) or parsed from an existing article's
     * video tag. checkAndUploadArticle prepends a video tag only when both this and videoImgUrl
     * are non-empty.
     */
    private String videoUrl = "";//视频远程路径
    /**
     * Local path of a newly picked video; while it is non-empty, checkVideo still has a video to
     * send.
     */
    private String videoAbs; //视频本地路径
    private String videoImgUrl = "";//视频封面远程路径
    /**
     * Local path of the frame used as the video cover, taken either from a picked video or from a
     * remote video that has no cover.
     */
    private String firstImgAbs; //视频封面本地路径

    /**
     * Every tag the server offers, replaced when code 6313 arrives; setSelectTag matches the
     * article's tags against it.
     */
    List<ContentTagEntity.MessageBean.ListBean> mTagList = new ArrayList<>();
    /**
     * Tags chosen for the article. setSelectTag rebuilds it or the tag dialog replaces it, and its
     * ids are then joined with '#' into tag_id_list.
     */
    List<ContentTagEntity.MessageBean.ListBean> selectTagList = new ArrayList<>();
    /**
     * Last successful publish response. The share button reuses it to share without publishing
     * again when no upload is pending.
     */
    private UploadArticleEntity uploadArticleEntity;
    /**
     * Shared by shareArticle and showSaveArticleSuccessDialog; it is created once and shown only
     * if it is not already showing.
     */
    private SaveArticleResultDialog customDialog;


    @Override
    public void initView() {
        // The layout must be inflated before findNormalView, or each findViewById there would
        // return null.
        setContentView(R.layout.activity_editor);
        findNormalView();

        // The input type and setSingleLine(false) together let a long title wrap onto several
        // lines instead of scrolling sideways.
        act_editor_edt_title.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        act_editor_edt_title.setSingleLine(false);

        mEditor.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    /**
     * Binds the view fields and connects the page script to JsInterface. It runs inside initView,
     * before initListener attaches listeners to these fields.
     */
    private void findNormalView() {
        act_edit_appbar_tv_save = findViewById(R.id.act_edit_appbar_tv_save);
        act_edit_appbar_tv_preview = findViewById(R.id.act_edit_appbar_tv_preview);
        act_edit_appbar_iv_close = findViewById(R.id.act_edit_appbar_iv_close);
        act_edit_appbar_iv_share = findViewById(R.id.act_edit_appbar_iv_share);

        mEditor = findViewById(R.id.act_editor_re);

        act_editor_ll_title = findViewById(R.id.act_editor_ll_title);
        act_editor_edt_title = findViewById(R.id.act_editor_edt_title);
        act_editor_tv_titleLength = findViewById(R.id.act_editor_tv_titleLength);

        act_editor_iv_preview = findViewById(R.id.act_editor_iv_preview);

        act_editor_ib_media = findViewById(R.id.act_editor_ib_media);
        act_editor_ib_fontStyle = findViewById(R.id.act_editor_ib_fontStyle);
        act_editor_ib_paragraph = findViewById(R.id.act_editor_ib_paragraph);
        act_editor_ib_color = findViewById(R.id.act_editor_ib_color);
        act_editor_ib_more = findViewById(R.id.act_editor_ib_more);

        // Registered under the name "android", so scripts in the editor page reach this object as
        // window.android and call the callbacks set below.
        JsInterface ji = new JsInterface(this);
        mEditor.addJavascriptInterface(ji, "android");
        // Taps on the video cover are reported here. Changing the video reopens the picker in
        // video mode, and the new pick replaces the old video in onActivityResult.
        ji.setEditorClickDeleteCallback(new JsInterface.EditorVideoImgClickCallback() {
            @Override
            public void onChangeVideo() {
                isVideo = true;
                openImageSelect(true);
                ToastUtils.showToast("新视频将替换掉原先的视频");
            }

            @Override
            public void onDeleteVideoImg() {
                // Clearing all four video fields lets checkVideo skip the upload and stops
                // checkAndUploadArticle from putting a video tag in front of the content; with no
                // video left to upload, both video steps count as done.
                firstImgAbs = null;
                videoAbs = null;
                videoUrl = null;
                videoImgUrl = null;
                uploadVideoImgSuccess = true;
                uploadVideoSuccess = true;
                mEditor.t();
            }
        });

    }


    /**
     * 关闭所有弹出窗口
     */
    private void closeAllPopupWindow() {
        // Each popup is created lazily on its first toolbar tap, so any of them may still be null
        // here.
        if (popupEditorMedia != null) {
            popupEditorMedia.dismiss();
        }
        if (popupEditorFontStyle != null) {
            popupEditorFontStyle.dismiss();
        }
        if (popupEditorParagraph != null) {
            popupEditorParagraph.dismiss();
        }
        if (popupEditorColor != null) {
            popupEditorColor.dismiss();
        }
        if (popupEditorMore != null) {
            popupEditorMore.dismiss();
        }

        // Makes the editor focusable again once the popups are gone.
        mEditor.setFocusable(true);
    }


    @Override
    public void initListener() {
        // These views route to onClick below, which dispatches by view id.
        act_edit_appbar_tv_save.setOnClickListener(this);
        act_edit_appbar_tv_preview.setOnClickListener(this);
        act_edit_appbar_iv_close.setOnClickListener(this);
        act_edit_appbar_iv_share.setOnClickListener(this);

        // afterTextChanged keeps the length counter in step with the title.
        act_editor_edt_title.addTextChangedListener(textWatcher);

        act_editor_iv_preview.setOnClickListener(this);

        // Undo and redo have no fields; their buttons are looked up here only to attach the shared
        // click handler.
        findViewById(R.id.act_editor_ib_undo).setOnClickListener(this);
        findViewById(R.id.act_editor_ib_redo).setOnClickListener(this);

        act_editor_ib_media.setOnClickListener(this);
        act_editor_ib_fontStyle.setOnClickListener(this);
        act_editor_ib_paragraph.setOnClickListener(this);
        act_editor_ib_color.setOnClickListener(this);
        act_editor_ib_more.setOnClickListener(this);

        //软键盘打开或关闭
        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper(this);
        // When the keyboard opens while the body has focus, the title row is hidden to give the
        // editor more room. When it closes, the row returns and any open popup is dismissed.
        softKeyboardHelper.setOnKeyboardListener(new SoftKeyboardHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isOpen, int keyboardHeight) {
                if (isOpen) {
                    if (mEditor.hasFocus()) {
                        mEditor.setFocusable(true);
                        act_editor_ll_title.setVisibility(View.GONE);
                    }
                } else {
                    act_editor_ll_title.setVisibility(View.VISIBLE);
                    closeAllPopupWindow();
                }
            }
        });


        // The keyboard listener above checks this focus with hasFocus before hiding the title row.
        mEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditor.requestFocus();
            }
        });


        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initListener call from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The text-change callback is attached but does nothing with the HTML.
        mEditor.setOnTextChangeListener(new
                                                RichEditor.OnTextChangeListener() {
                                                    @Override
                                                    public void onTextChange(String s) {

                                                    }
                                                }

        );
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each toolbar case follows one pattern: show the pressed icon, create the popup on first
        // use, and show it above the button.
        switch (v.getId()) {
            // Both mode flags are set before the picker opens, because the crop result arrives
            // later and reads isPreviewImg to decide where the image goes.
            case R.id.act_editor_iv_preview: //点击选择预览图
                isPreviewImg = true;
                isVideo = false;
                openImageSelect(false);
                break;
            case R.id.act_edit_appbar_iv_close:
                closeSoftInput();
                showSaveArticleDialog();
                break;
            // If a local cover, inline image, video or video frame is pending, the upload chain
            // runs and publishes at its end. For example, a text-only edit of an article whose
            // cover came from the server goes straight to checkAndUploadArticle.
            case R.id.act_edit_appbar_tv_save:
                isShare = false;
                if (checkInput()) {
                    if (ObjectUtils.isNotEmpty(headImgAbs) || contentImgList.size() > 0 || ObjectUtils.isNotEmpty(videoAbs) || ObjectUtils.isNotEmpty(firstImgAbs)) {
                        uploadAllImagesAndVideo();
                    } else {
                        checkAndUploadArticle();//封面和内容图片都不需要上传，直接上传文章到接口
                    }
                }
                break;
            // Preview uploads nothing; previewArticle hands local paths to the preview screen.
            case R.id.act_edit_appbar_tv_preview:
                if (checkInput()) {
                    previewArticle();
                }
                break;
            case R.id.act_edit_appbar_iv_share:
                // If nothing local is pending and an earlier publish succeeded with all three
                // flags in the test still true, that earlier response is shared again. Otherwise
                // the article is published first, and parserUploadResult shares it because isShare
                // is true.
                if (checkInput()) {
                    isShare = true;
                    if (ObjectUtils.isNotEmpty(headImgAbs) || contentImgList.size() > 0 || ObjectUtils.isNotEmpty(videoAbs) || ObjectUtils.isNotEmpty(firstImgAbs)) {
                        uploadAllImagesAndVideo();
                    } else {
                        if (uploadArticleEntity != null && uploadContentImgSuccess && uploadPreviewImgSuccess && uploadVideoSuccess) {
                            shareArticle(uploadArticleEntity);
                        } else {
                            checkAndUploadArticle();//封面和内容图片都不需要上传，直接上传文章到接口
                        }
                    }
                }
                break;

            case R.id.act_editor_ib_undo:
                mEditor.undo();
                break;
            case R.id.act_editor_ib_redo:
                mEditor.redo();
                break;
            case R.id.act_editor_ib_media:
                // The pressed icon stays until onPopupWindowChangeEvent gets a ToggleEvent with
                // code 6001 and restores the normal one. The popup is created once and reused.
                act_editor_ib_media.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_media_press));
                if (popupEditorMedia == null) {
                    popupEditorMedia = new PopupEditorMedia(this);
                }

                popupEditorMedia.showTargetViewUpCenter(act_editor_ib_media);

                break;

            case R.id.act_editor_ib_fontStyle:
                act_editor_ib_fontStyle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_font_style_press));
                if (popupEditorFontStyle == null) {
                    popupEditorFontStyle = new PopupEditorFontStyle(this);
                }

                popupEditorFontStyle.showTargetViewUpCenter(act_editor_ib_fontStyle);
                break;

            case R.id.act_editor_ib_paragraph:
                act_editor_ib_paragraph.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_paragraph_press));
                if (popupEditorParagraph == null) {
                    popupEditorParagraph = new PopupEditorParagraph(this);
                }

                popupEditorParagraph.showTargetViewUpCenter(act_editor_ib_paragraph);
                break;

            case R.id.act_editor_ib_color:
                act_editor_ib_color.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_color_press));
                if (popupEditorColor == null) {
                    popupEditorColor = new PopupEditorColor(this);
                }
                popupEditorColor.showTargetViewUpCenter(act_editor_ib_color);
                break;

            case R.id.act_editor_ib_more:
                act_editor_ib_more.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_more_press));
                if (popupEditorMore == null) {
                    popupEditorMore = new PopupEditorMore(this);
                }
                popupEditorMore.showTargetViewUpCenter(act_editor_ib_more);
                break;
            default:
                break;


        }
    }


    /**
     * 检测标题，封面，内容的输入
     *
     * @return 是否ok
     */
    private boolean checkInput() {
        // Checks in a fixed order (cover, then title, then body) and toasts only the first missing
        // item. A cover counts if either a local path or a remote path exists, so an article
        // opened with a server cover passes without a new pick.
        boolean isOk = false;
        String title = act_editor_edt_title.getText().toString();
        String content = mEditor.getHtml();

        if (!ObjectUtils.isNotEmpty(headImgAbs) && !ObjectUtils.isNotEmpty(headImgUrl)) {
            ToastUtils.showErrorToast("请上传封面");
        } else if (ObjectUtils.isNotEmpty(title)) {
            if (ObjectUtils.isNotEmpty(content)) {
                isOk = true;
            } else {
                ToastUtils.showErrorToast("请填写文章内容");
            }
        } else {
            ToastUtils.showErrorToast("请填写标题");
        }

        return isOk;
    }

    @Subscribe
    public void onSaveArticleSuccessEvent(MessageEvents.IndexEvent event) {
        // getNowArticleEntity uses this value as the article id, so later publishes carry it.
        previewId = event.index;
    }

    /**
     * 接受编辑器监听 点击之后发出的事件
     */
    @Subscribe
    public void onEditorActionEvent(MessageEvents.ChangeEvent event) {
        // Bold, italic and underline act on every matching event, while the font size, alignment
        // and colour cases act only when event.visible is true. Whatever the code,
        // closeAllPopupWindow runs after the switch, so each action, including unlisted codes,
        // ends with the popups closed.
        switch (event.position) {
            case StatusCodes.CODE_6100:
                mEditor.setBold();
                break;
            case StatusCodes.CODE_6101:
                mEditor.setItalic();
                break;
            case StatusCodes.CODE_6102:
                mEditor.setUnderline();
                break;
            case StatusCodes.CODE_6103:
                if (event.visible) {
                    mEditor.setFontSize(5);
                    Log.d("sass", "字体大小------>5");
                }
                break;
            case StatusCodes.CODE_6104:
                if (event.visible) {
                    mEditor.setFontSize(3);
                    Log.d("sass", "字体大小------>3");
                }
                break;
            case StatusCodes.CODE_6105:
                if (event.visible) {
                    mEditor.setFontSize(2);
                    Log.d("sass", "字体大小------>2");
                }
                break;

            // Code 6106 applies the same size as 6104.
            case StatusCodes.CODE_6106:

                if (event.visible) {
                    mEditor.setFontSize(3);
                }
                break;
            case StatusCodes.CODE_6201:
                if (event.visible) {
                    mEditor.setAlignLeft();
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6202:
                if (event.visible) {
                    mEditor.setAlignCenter();
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6203:
                if (event.visible) {
                    mEditor.setAlignRight();
                }
                closeAllPopupWindow();
                break;

            case StatusCodes.CODE_6301:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_black));
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6302:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_gray));
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6303:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_yellow));
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6304:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_blue));
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6305:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_green));
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6306:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_red));
                }
                closeAllPopupWindow();
                break;
            case StatusCodes.CODE_6307:
                if (event.visible) {
                    mEditor.setTextColor(ContextCompat.getColor(mContext, R.color.editor_font_color_purple));
                }
                closeAllPopupWindow();
                break;

            //添加超链接
            case StatusCodes.CODE_7301:
                addLink();
                break;
            case StatusCodes.CODE_7302:
                // Opens the tag dialog.
                setTag();
                break;
            case StatusCodes.CODE_7300:
                mEditor.s();
                break;

            //点击插入图片
            case StatusCodes.CODE_9302:
                // With isPreviewImg false, handleCropResult inserts the cropped image into the
                // body.
                isPreviewImg = false;
                isVideo = false;
                openImageSelect(false);
                break;
            case StatusCodes.CODE_9303:
                isVideo = true;
                openImageSelect(true);
                // The warning shows only when a video is already present, whether picked locally
                // or loaded from the article.
                if (ObjectUtils.isNotEmpty(videoAbs) || ObjectUtils.isNotEmpty(videoUrl)) {
                    ToastUtils.showToast("新视频将替换掉原先的视频");
                }
                break;

        }
        // Runs even for the link and tag codes, which have just opened a dialog.
        closeAllPopupWindow();
    }

    /**
     * Opens the tag dialog over the full tag list and preselects from the article's tag_id_list
     * when an article is loaded. Confirm replaces selectTagList with the dialog's selection and
     * writes the joined ids into mEntity through setTagListId; cancel keeps the old selection.
     */
    private void setTag() {
        Log.d("user", "setTag ----selectTagList-------->" + selectTagList.size());
        final EditorSetTagDialog dialog = new EditorSetTagDialog(this, mTagList);
        dialog.show();

        // Because setTagListId writes into mEntity, a selection confirmed earlier shows up again
        // as the preselection here.
        if (mEntity != null) {
            String tagList = mEntity.getTag_id_list();
            Log.d("sass", "tagList8888------------>" + tagList);
            if (ObjectUtils.isNotEmpty(tagList)) {
                dialog.setSelectTagList(tagList);
            }
        }

        //确定
        dialog.setOnDefineListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTagList = dialog.getSelectList();
                setTagListId();
                dialog.dismiss();
            }
        });

        //取消
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Confirm inserts a link built from the dialog's URL and title into the editor; cancel inserts
     * nothing. The popups are closed right after the dialog opens, not after confirm.
     */
    private void addLink() {
        final EditorAddLinkDialog dialog = new EditorAddLinkDialog(this);
        dialog.show();

        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDefineListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加超链接
                String title = dialog.getTitle();
                String link = dialog.getLink();
                mEditor.insertLink(link, title);
                dialog.dismiss();
            }
        });


        closeAllPopupWindow();
    }

    @Subscribe
    public void onPopupWindowChangeEvent(MessageEvents.ToggleEvent event) {
        // Undoes the pressed icon set in onClick. Codes 6001 to 6005 map to media, font style,
        // paragraph, colour and more; other codes are ignored.
        switch (event.count) {
            case StatusCodes.CODE_6001:
                act_editor_ib_media.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_media_normal));
                break;
            case StatusCodes.CODE_6002:
                act_editor_ib_fontStyle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_font_style_normal));
                break;
            case StatusCodes.CODE_6003:
                act_editor_ib_paragraph.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_paragraph_normal));
                break;
            case StatusCodes.CODE_6004:
                act_editor_ib_color.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_color_normal));
                break;

            case StatusCodes.CODE_6005:
                act_editor_ib_more.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_editor_tool_more_normal));
                break;
            default:
                break;
        }
    }

    /**
     * Asks for storage and camera access together. RxPermissions emits one value, which is true
     * only when both are granted, and a denial shows a toast. The parameter, not the field of the
     * same name, picks the picker: MP4 with result code 12315 for video, or JPEG and PNG with
     * REQUEST_CODE_IMAGE for images.
     */
    private void openImageSelect(final boolean isVideo) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {

                if (granted) {
                    if (isVideo) {
                        Matisse.from(EditorActivity.this)
                                .choose(MimeType.of(MimeType.MP4), true)
                                .a(true)
                                .b(true)
                                .c(true)
                                .captureStrategy(new CaptureStrategy(true, "com.syvitra.sass.fileprovider")) // 在清单文件中配置的媒体库路径authorities
                                .b(3)
                                .e(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .c(1)
                                .thumbnailScale(0.85f)
                                .a(new com.zhihu.matisse.a.a.a_2())
                                .f(12315);
                        Log.d("sass", "isVideo------------------->" + isVideo);

                    } else {
                        // The image branch uses the same file provider authority as the video
                        // branch.
                        Matisse.from(EditorActivity.this)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG), false)
                                .a(true)
                                .b(true)
                                .c(true)
                                .captureStrategy(new CaptureStrategy(true, "com.syvitra.sass.fileprovider"))
                                .b(1)
                                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))//设置过滤文件
                                .e(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                .c(1)
                                .thumbnailScale(0.85f)
                                .a(new com.zhihu.matisse.a.a.a_2())
                                .f(REQUEST_CODE_IMAGE);

                        Log.d("sass", "isVideo------------------->" + isVideo);

                    }
                } else {
                    ToastUtils.showErrorToast(getString(R.string.permission_request_denied));
                }
            }

            // An error from the permission request is swallowed, so nothing opens and no message
            // is shown.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Routes results by request code: 1102 from the preview screen, REQUEST_CODE_IMAGE from the
     * image picker, 69 from UCrop and 12315 from the video picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("sass", "requestCode------------>" + requestCode);
        Log.d("sass", "resultCode------------>" + resultCode);
        // Returning from the preview closes the editor whatever the result code, because this
        // check runs before the RESULT_OK test.
        if (requestCode == 1102) {
            finish();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                // Only the first selected path is used; the crop runs as another activity and
                // comes back with code 69.
                List<String> mSelected = Matisse.obtainPathResult(data);
                Uri sourceUri = Uri.fromFile(new File(mSelected.get(0)));

                startCropActivity(mSelected.get(0), sourceUri, isPreviewImg);
                Log.d("sass", "开始裁剪------------->");

            } else if (requestCode == 69) {
                Log.d("sass", "裁剪完成------------->");
                handleCropResult(data);
            } else if (requestCode == UCrop.RESULT_ERROR) {
                handleCropError(data);
            } else if (requestCode == 12315) {
                // A Matisse result carries a path list. When that list is absent, the "path" and
                // "coverpath" extras supply the video and its cover instead.
                final List<String> mSelected = Matisse.obtainPathResult(data);

                String videoPath = data.getStringExtra("path");
                String firstImage = data.getStringExtra("coverpath");

                String firstImg = null;
                if (mSelected != null) {
                    videoPath = mSelected.get(0);

                    // A failed frame extraction is only logged; firstImg stays null, and the check
                    // below treats the video as broken.
                    try {
                        //获取视频第一帧图片
                        firstImg = VideoThumbnail.extractFrame(videoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoAbs = videoPath;
                    firstImgAbs = firstImg;


                } else {
                    videoAbs = videoPath;
                    firstImgAbs = firstImage;

                }

                // Both paths are needed. With them, both video success flags drop to false, so
                // checkUploadResult waits for the new upload. Without them the video is dropped
                // and the flags return to true so publishing is not blocked. For example, if
                // extractFrame throws, firstImgAbs is null, the toast shows and no video is kept.
                if (videoAbs != null && firstImgAbs != null) {
                    Log.d("sass", "videoAbs------------->" + videoAbs);
                    Log.d("sass", "firstImgAbs------------->" + firstImgAbs);
                    mEditor.b(firstImgAbs, "file:///android_asset/icon_video_play.png");
                    Log.d("sass", "插入视频图片------------->2");
                    uploadVideoImgSuccess = false;
                    uploadVideoSuccess = false;

                } else {
                    ToastUtils.showToast("视频已损坏");
                    videoAbs = null;
                    firstImgAbs = null;
                    uploadVideoImgSuccess = true;
                    uploadVideoSuccess = true;
                }

            }
        }
    }

    /**
     * 接受裁剪结果
     *
     * @param result
     */
    private void handleCropResult(@NonNull Intent result) {
        // Turns UCrop's output URI into a file path, and a null path is ignored silently. For the
        // cover, the image is shown and uploadPreviewImgSuccess is cleared so the next save
        // uploads it. For the body, the path is recorded in contentImgList and inserted under a
        // name built from the current time in milliseconds; checkContentImg and
        // checkAndUploadArticle later find it in the HTML by its path.
        Log.d("sass", "handleCropResult------------->");
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            String imgAbs = PathUtils.getPath(mContext, resultUri);

            if (imgAbs != null) {
                if (isPreviewImg) {//上传封面
                    headImgAbs = imgAbs;
                    ImageLoaderFactory.getImageLoader().displayImage(mContext, act_editor_iv_preview, headImgAbs, true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_XY);
                    uploadPreviewImgSuccess = false;
                } else {
                    contentImgList.add(imgAbs);
                    mEditor.insertImage(imgAbs, "editor_img" + System.currentTimeMillis());
                }
            }

        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // Shows UCrop's error message when it has one, otherwise a generic toast.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("sass", "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动裁剪
     *
     * @param sourceAbs
     * @param sourceUri
     */
    private void startCropActivity(String sourceAbs, @NonNull Uri sourceUri, boolean isHead) {
        // Creates two folders under external storage, Sass/Crop/CompressImage and Sass/Crop,
        // before compressing. The cropped output takes the compressed file's name inside
        // Sass/Crop.
        String compressImgRootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Sass" + File.separator + "Crop" + File.separator + "CompressImage" + File.separator;
        File compressImgRootFile = new File(compressImgRootDir);
        if (!compressImgRootFile.exists()) {//文件夹不存在则创建
            compressImgRootFile.mkdirs();
        }

        try {
            // The image is compressed first, and UCrop crops the compressed file, not the
            // picked one. If this throws IOException or returns no file, the crop never starts and
            // the user sees nothing.
            List<File> list = b.a.a.d.a(this)
                    .a(sourceAbs)
                    .b(600)
                    .b();

            if (list != null && list.size() > 0) {
                File file = list.get(0);
                Uri sourUri = Uri.fromFile(file);
                String name = file.getName();

                String outImgRootDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Sass" + File.separator + "Crop" + File.separator;
                File imgRootFile = new File(outImgRootDir);
                if (!imgRootFile.exists()) {//文件夹不存在则创建
                    imgRootFile.mkdirs();

                }

                String imgPath = outImgRootDir + name;
                UCrop uCrop = UCrop.of(sourUri, Uri.fromFile(new File(imgPath)));

                UCrop.Options options = new UCrop.Options();
                // Receives the originally picked path, while UCrop itself crops the compressed
                // copy.
                options.setInputFileAbs(sourceAbs);
                // Free-style cropping lets the user change the crop frame's shape instead of
                // keeping a fixed ratio.
                options.setFreeStyleCropEnabled(true);
                uCrop.withOptions(options);

                // Request code 69 ties the result to the crop branch of onActivityResult.
                uCrop.start(EditorActivity.this, 69);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * 压缩
     *
     * @param abs
     */
    private void compressImg(String abs) {
        // Decodes the image, rotates it by the degree ImageFileUtil reads from the file, and
        // writes it as JPEG at quality 60 to a new file that becomes headImgAbs. The view update
        // goes through runOnUiThread, so this can run on a worker thread; any exception is only
        // logged.
        Log.d("sass", "path--------->" + abs);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(abs);
            int degree = ImageFileUtil.readRotationDegree(abs);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Builds a rotated copy with filtering. For a 90 or 270 degree rotation the width and
            // height swap, so a sideways 4000x3000 photo comes out 3000x4000.
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            headImgAbs = ImageFileUtil.createCompressedImageFile();
            FileOutputStream fosCompress = new FileOutputStream(headImgAbs);
            BufferedOutputStream bosCompress = new BufferedOutputStream(fosCompress);
            newbm.compress(Bitmap.CompressFormat.JPEG, 60, bosCompress);
            bosCompress.flush();
            bosCompress.close();
            Log.d("sass", "压缩保存成功");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderFactory.getImageLoader().displayImage(mContext, act_editor_iv_preview, headImgAbs, true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_XY);
                    uploadPreviewImgSuccess = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showSaveArticleDialog() {
        // Shown for both the close button and the back key. The left button runs the same
        // check-and-upload path as the save button and closes the dialog even when checkInput
        // fails. The right button leaves without saving.
        final SaveArticleDialog dialog = new SaveArticleDialog(this);
        dialog.show();
        dialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    if (ObjectUtils.isNotEmpty(headImgAbs) || contentImgList.size() > 0 || ObjectUtils.isNotEmpty(videoAbs) || ObjectUtils.isNotEmpty(firstImgAbs)) {
                        uploadAllImagesAndVideo();
                    } else {
                        checkAndUploadArticle();//封面和内容图片都不需要上传，直接上传文章到接口
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
    }

    /**
     * 上传所有图片和视频
     */
    private void uploadAllImagesAndVideo() {
        // All three checks can start requests in the same call. Each one skips work that is
        // already in flight or already succeeded. With nothing left to start or wait for, the
        // article is published here.
        checkPreview();

        checkVideo();

        checkContentImg();

        checkUploadResult();
    }

    /**
     * 文章封面图片上传
     */
    private void checkPreview() {
        // Sends the cover only when a local cover exists, no cover upload is in flight and the
        // last one did not succeed. isUploadPreview is set after the request and cleared by either
        // 6311 callback, so repeated taps while waiting do not send the cover twice.
        if (ObjectUtils.isNotEmpty(headImgAbs) && !isUploadPreview && !uploadPreviewImgSuccess) {
            editorPresenter.uploadThumbnailImage(true, headImgAbs);
            isUploadPreview = true;
            Log.d("user", "uploadPreviewImg----------->");
        }
    }

    /**
     * 上传文章视频封面和视频
     */
    private void checkVideo() {
        // A fresh pick clears both video flags, so both branches fire: the video upload carries
        // the frame path too, and the frame is also sent on its own. An article whose remote video
        // lacks a cover has no videoAbs, so only the frame branch runs.
        if (ObjectUtils.isNotEmpty(videoAbs) && !isUploadVideo && !uploadVideoSuccess) {
            editorPresenter.uploadVideo(true, videoAbs, firstImgAbs);

            isUploadVideo = true;
            Log.d("user", "uploadVideo----------->");

        }

        if (ObjectUtils.isNotEmpty(firstImgAbs) && !isUploadVideoImg && !uploadVideoImgSuccess) {
            editorPresenter.uploadVideoImage(true, firstImgAbs);
            isUploadVideoImg = true;
            Log.d("user", "uploadVideoImg----------->");
        }


    }

    /**
     * 上传文章内容图片
     */
    private void checkContentImg() {
        //首先做个拦截，删除文章中不需要的图片，然后提交
        String content = mEditor.getHtml();
        List<String> nowImgList = new ArrayList<>();//现在富文本中存在的图片list
        Log.d("sass", "核实前内容图片--------->" + contentImgList.size());

        for (int i = 0; i < contentImgList.size(); i++) {
            String path = contentImgList.get(i);
            // A plain substring test on the raw HTML. For example, if two images were inserted and
            // one deleted, the list shrinks to one, and the deleted path is neither uploaded nor
            // mapped later.
            if (content.contains(path)) {
                nowImgList.add(path);
            }
        }

        contentImgList = nowImgList;

        // The success flag is cleared only when there are images to send. With an empty list it
        // is set, so it does not block publishing.
        if (contentImgList.size() > 0) {
            // There is no in-flight or prior-success check here, so each image still in the HTML
            // is sent again on each call, and the new answer overwrites the earlier map entries.
            uploadContentImgSuccess = false;
            editorPresenter.uploadContentImages(true, contentImgList);
            isUploadContentImg = true;
            Log.d("user", "uploadContentImg----------->");
        } else {
            uploadContentImgSuccess = true;
        }
        Log.d("sass", "核实后内容图片--------->" + contentImgList.size());

    }

    /**
     * A true success flag means nothing of that kind waits to be uploaded. They start false, and
     * initData sets them true when there is nothing to send.
     */
    private boolean uploadContentImgSuccess, uploadPreviewImgSuccess, uploadVideoImgSuccess, uploadVideoSuccess;//各类文件上传成功
    /**
     * Set when a request is sent and cleared by the matching onSuccess or onFailed code. The
     * cover's counterpart is isUploadPreview, declared next to onSuccess.
     */
    private boolean isUploadContentImg, isUploadArticle, isUploadVideoImg, isUploadVideo;//各类文件上传过程中

    /**
     * This runs after upload callbacks. It publishes only when the video cover, video, content
     * images and a local cover have all succeeded and nothing, the article included, is in
     * flight. Because checkAndUploadArticle sets isUploadArticle first, repeated calls do nothing
     * until the publish result arrives.
     */
    private void checkUploadResult() {
        Log.d("sass", "uploadVideoImgSuccess---->" + uploadVideoImgSuccess);
        Log.d("sass", "uploadVideoSuccess---->" + uploadVideoSuccess);
        Log.d("sass", "uploadContentImgSuccess---->" + uploadContentImgSuccess);

        Log.d("sass", "isUploadContentImg---->" + isUploadContentImg);
        Log.d("sass", "isUploadVideoImg---->" + isUploadVideoImg);
        Log.d("sass", "isUploadVideo---->" + isUploadVideo);
        Log.d("sass", "isUploadArticle---->" + isUploadArticle);

        // For example, an article with only a server cover and no new files has an empty
        // headImgAbs, so the cover term passes even though uploadPreviewImgSuccess is false.
        if (uploadVideoImgSuccess && uploadVideoSuccess && uploadContentImgSuccess && (uploadPreviewImgSuccess || ObjectUtils.isEmpty(headImgAbs)) && !isUploadContentImg && !isUploadVideoImg && !isUploadVideo && !isUploadArticle && !isUploadPreview) {
            checkAndUploadArticle();
        }

    }

    /**
     * 检验并且上传文章
     */
    private void checkAndUploadArticle() {

        // Starts from the current editor HTML. String.replace swaps each occurrence of a mapped
        // local path for its remote URL, and paths with no map entry stay as they are.
        String uploadContent = mEditor.getHtml();
        Log.d("sass", "替换前--------->" + uploadContent);
        for (int i = 0; i < contentImgList.size(); i++) {
            String path = contentImgList.get(i);
            if (uploadContent.contains(path) && contentImgMap.get(path) != null) {
                uploadContent = uploadContent.replace(path, contentImgMap.get(path));
            }
        }
        Log.d("sass", "替换后--------->" + uploadContent);

        // The video is kept outside the editor's HTML, since code 6314 strips it when loading, so
        // it is put back here as a leading tag. The cover URL goes in the title attribute, which
        // 6314 reads back on the next edit.
        if (ObjectUtils.isNotEmpty(videoUrl) && ObjectUtils.isNotEmpty(videoImgUrl)) {
            String videoTag = "<div><video width=100% controls=controls preload=auto src=\"" + videoUrl + "\" title=\"" + videoImgUrl + "\"></div>";
            uploadContent = videoTag + uploadContent;
        }
        Log.d("sass", "uploadContent-------->" + uploadContent);

        // getNowArticleEntity reads the previous mEntity for id, author and parent id before this
        // assignment replaces it with the entity built from the screen.
        mEntity = getNowArticleEntity();

        mEntity.setContent(uploadContent);

        // Set before the request, so checkUploadResult refuses to publish again until code 6312
        // answers.
        isUploadArticle = true;
        editorPresenter.publishArticle(true, mEntity);

    }

    /**
     * 预览文章，准备好数据
     */

    private void previewArticle() {
        // For each media field the local path wins over the remote one, so the preview can show
        // files not yet uploaded; nothing is uploaded here.
        mEntity = getNowArticleEntity();

        mEntity.setContentImgList(contentImgList);
        mEntity.setHeadIgmAbs(headImgAbs);
        mEntity.setHeadIgmUrl(headImgUrl);

        if (ObjectUtils.isNotEmpty(firstImgAbs)) {
            mEntity.setVideoImgUrl(firstImgAbs);
        } else {
            mEntity.setVideoImgUrl(videoImgUrl);
        }

        if (ObjectUtils.isNotEmpty(videoAbs)) {
            mEntity.setVideoUrl(videoAbs);
        } else {
            mEntity.setVideoUrl(videoUrl);
        }

        Log.d("sass", "内容--->" + mEditor.getHtml());
        Bundle bundle = new Bundle();

        bundle.putSerializable("data", mEntity);
        String tagListHtml = "";
        // The chosen tags go along as span elements; for example, tags A and B become
        // "<span>A</span><span>B</span>".
        for (int i = 0; i < selectTagList.size(); i++) {
            tagListHtml = tagListHtml + "<span>" + selectTagList.get(i).getName() + "</span>";
        }
        bundle.putString("tagListHtml", tagListHtml);
        Log.d("user", "预览selectTagList------------>" + selectTagList.size());
        // Request code 1102 makes onActivityResult close the editor when the preview returns.
        startActivityForResult(ArticlePreviewActivity.class, bundle, 1102);
    }

    /**
     * Server id of the article once known, 0 before that. parserUploadResult or an IndexEvent sets
     * it, and getNowArticleEntity prefers it over mEntity's id.
     */
    private int previewId;

    /**
     * 获取此刻文章，里面增加了当前相关文件上传后的远程连接
     *
     * @return
     */
    private ArticleEntity.MessageBean.ListBean getNowArticleEntity() {
        ArticleEntity.MessageBean.ListBean entity = new ArticleEntity.MessageBean.ListBean();
        // The id is previewId when non-zero. Otherwise it is mEntity's id when the stored account
        // equals mEntity's account field (or "0" when mEntity has no authored value), and 0 if
        // not.
        if (previewId != 0) {
            entity.setId(previewId);
        } else {
            int id = 0;
            if (mEntity != null) {
                if (SharedPrefUtils.getAccount(mContext).equals(mEntity.getAuthored() == null ? "0" : mEntity.getAccount())) {//是此人自有文章
                    id = mEntity.getId();
                }
            }

            entity.setId(id);
        }

        String account = SharedPrefUtils.getAccount(mContext);
        // The author is mEntity's authored value when present, otherwise the stored account.
        account = mEntity != null ? mEntity.getAuthored() != null ? mEntity.getAuthored() : account : account;
        entity.setAuthored(account);
        entity.setTitle(act_editor_edt_title.getText().toString());
        entity.setPreimg_url(headImgUrl);
        entity.setContent(mEditor.getHtml());
        // A new article gets parent id "0" and content type "1"; an existing one gets its own id
        // as parent and type "0".
        entity.setContent_parent_id(mEntity == null ? "0" : mEntity.getId() + "");

        String type = mEntity == null ? "1" : "0";
        Log.d("sass", "保存contentType-------->" + type);
        entity.setContent_type(type);
        if (mEntity != null && mEntity.getClass_id() != null) {
            entity.setClass_id(mEntity.getClass_id());
        }


        // Joins the selected ids with '#' and no trailing separator, so ids 4, 7 and 9 give
        // "4#7#9" and a single id 4 gives "4". With no tags selected, tag_id_list is left unset.
        if (selectTagList != null && selectTagList.size() > 0) {
            String selectTagId = "";

            for (int i = 0; i < selectTagList.size(); i++) {
                if (selectTagList.size() == 1) {
                    selectTagId = selectTagList.get(i).getId() + "";
                } else {
                    if (i != selectTagList.size() - 1) {//不是最后一项
                        selectTagId = selectTagId + selectTagList.get(i).getId() + "#";
                    } else {
                        selectTagId = selectTagId + selectTagList.get(i).getId();
                    }
                }

            }

            entity.setTag_id_list(selectTagId);
            Log.d("user", "getNowArticleEntity ----tagList-------->" + selectTagId);
        }
        Log.d("user", "getNowArticleEntity ----selectTagList-------->" + selectTagList.size());

        return entity;
    }


    /**
     * 按返回键时弹出保存文章对话框
     *
     * @return 是否已经拦截了事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press on key down opens the save dialog and consumes the event, so leaving goes
        // through that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showSaveArticleDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * afterTextChanged shows the current length over 50, so "Hello" gives "5/50". This code only
     * displays the limit; it does not cut the title.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            act_editor_tv_titleLength.setText(length + "/50");
        }
    };

    /**
     * Starts the tag request first. For a passed-in article it shows a loading dialog, requests
     * the full content and fills the title and cover at once; the body arrives later with code
     * 6314.
     */
    @Override
    public void initData() {
        editorPresenter.getArticleTag();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {//如果有内容传递过来
            mEntity = (ArticleEntity.MessageBean.ListBean) bundle.getSerializable("data");

            if (mEntity != null) {
                Log.d("sass", "888888888-------->" + mEntity.getContent_type());
                showBackgroundLoadingDialog();
                editorPresenter.getArticleContent(false, mEntity.getId() + "");
                setDataToUI();
            }
        }

        // This runs before any pick, when no video or inline image exists yet, so the video and
        // content success flags start true and do not block publishing.
        if (ObjectUtils.isEmpty(firstImgAbs) || ObjectUtils.isEmpty(videoAbs)) {
            uploadVideoImgSuccess = true;
            uploadVideoSuccess = true;
        }

        if (ObjectUtils.isEmpty(contentImgList)) {
            uploadContentImgSuccess = true;
        }

    }

    /**
     * 展示传入数据到界面
     */
    private void setDataToUI() {
        // The full cover URL is displayed, while headImgUrl keeps only the part after the file_url
        // prefix, the same relative form the cover upload returns. For example, a URL made of
        // file_url followed by img/a.jpg leaves img/a.jpg.
        act_editor_edt_title.setText(mEntity.getTitle());

        String url = mEntity.getPreimg_url();
        if (url != null) {
            headImgUrl = url.replace(getString(R.string.file_url), "");
            ImageLoaderFactory.getImageLoader().displayImage(mContext, act_editor_iv_preview, url, true, R.drawable.img_def, R.drawable.img_def, ImageView.ScaleType.FIT_XY);
        }

        Log.d("sass", "url------->" + url);
        Log.d("sass", "headImgUrl------->" + headImgUrl);

    }


    @Override
    protected void onDestroy() {
        //注销eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mEditor = null;
        super.onDestroy();
    }

    @Override
    protected ArticleEditorPresenter createPresenter() {
        // Keeps the presenter in editorPresenter as well as returning it to the base class.
        editorPresenter = new ArticleEditorPresenter<>(this);
        return editorPresenter;
    }


    @Override
    public void showLoading() {
        // Each loading request from the presenter shows the uploading dialog; onFailed and
        // parserUploadResult dismiss it.
        showUploadingDialog();
    }

    /**
     * In-flight flag for the cover: checkPreview sets it, and either 6311 callback clears it.
     */
    private boolean isUploadPreview;

    @Override
    public void onSuccess(int code, Object t) {

        // Dispatches presenter answers by code: 6311 cover, 6313 tag list, 6314 article content,
        // 6315 body images, 6312 publish, 63111 video frame and 63112 video. Upload answers clear
        // their in-flight flag and, once parsed, lead to checkUploadResult.
        switch (code) {
            case 6311://上传预览图
                isUploadPreview = false;
                uploadPreviewImgSuccess = true;
                parserPreviewImgJson((String) t);
                break;
            case 6313:
                ContentTagEntity tagEntity = (ContentTagEntity) t;
                if (tagEntity != null) {
                    mTagList = tagEntity.getMessage().getList();
                    // setSelectTag is called both here and after 6314, so whichever of the tag
                    // list and the article arrives second completes the selection.
                    setSelectTag();
                }
                break;
            case 6314:
                ArticleEntity articleEntity = (ArticleEntity) t;
                // The fetched article replaces the one from the intent; only the first list item
                // is used.
                mEntity = articleEntity.getMessage().getList().get(0);
                String contentHtml = mEntity.getContent();
                Log.d("sass", "777-----contentHtml-------->" + contentHtml);

                // Only the first video tag is read: its src becomes videoUrl and its title the
                // cover URL. Without a title, a frame is taken from the remote video and
                // uploadVideoImgSuccess is cleared, so the next save uploads that frame through
                // checkVideo.
                List<String> list = VideoParser.getVideoTags(contentHtml);

                if (list.size() > 0) {
                    String videoTag = list.get(0);
                    List<String> videoUrls = VideoParser.getVideoUrls(videoTag);
                    if (videoUrls.size() > 0) {
                        videoUrl = videoUrls.get(0);
                    }

                    List<String> videoImgs = VideoParser.getVideoTitles(videoTag);
                    if (videoImgs.size() > 0) {
                        videoImgUrl = videoImgs.get(0);
                        mEditor.b(videoImgUrl, "file:///android_asset/icon_video_play.png");
                    } else {//没有封面图的话，要走这一个流程
                        uploadVideoImgSuccess = false;
                        firstImgAbs = VideoThumbnail.extractRemoteFrame(videoUrl);
                        mEditor.b(firstImgAbs, "file:///android_asset/icon_video_play.png");
                        Log.d("sass", "uploadVideoImgSuccess--------------->" + uploadVideoImgSuccess);
                    }
                }
                Log.d("sass", "888-----videoUrl---------->" + videoUrl);
                Log.d("sass", "888-----videoImgUrl---------->" + videoImgUrl);

                // All video tags are removed from the HTML the editor shows; checkAndUploadArticle
                // adds one back at publish time.
                contentHtml = VideoParser.removeVideoTags(contentHtml);

                Log.d("sass", "888-----contentHtml---------->" + contentHtml);

                String content = contentHtml.replace("maximum-scale=1.0", "maximum-scale=0.98");

                mEditor.setHtml(content);

                dismissBackgroundLoadingDialog();

                setSelectTag();
                break;

            case 6315://上传内容图片
                isUploadContentImg = false;
                uploadContentImgSuccess = true;
                parserContentImgJson((String) t);
                break;
            case 6312://上传文章
                // The flag is cleared before parsing, so even a failed parse allows another
                // publish.
                isUploadArticle = false;
                parserUploadResult((String) t);
                break;
            case 63111://上传视频封面
                // The frame sent alone for a video without a cover of its own. A video upload
                // (63112) that came first has already supplied the cover.
                if (isUploadVideoImg) {
                    isUploadVideoImg = false;
                    try {
                        String videoImgPath = new JSONObject((String) t).optJSONObject("message").optString(firstImgAbs);
                        if (ObjectUtils.isNotEmpty(videoImgPath)) {
                            videoImgUrl = getString(R.string.file_url) + videoImgPath;
                            uploadVideoImgSuccess = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    checkUploadResult();
                }
                break;

            case 63112://上传视频
                // The video upload answer carries both the video URL and its cover URL, so it
                // completes the frame as well. A later 63111 answer then finds isUploadVideoImg
                // false and is ignored.
                isUploadVideoImg = false;
                uploadVideoImgSuccess = true;
                isUploadVideo = false;
                uploadVideoSuccess = true;

                VideoEntity videoEntity = (VideoEntity) t;
                videoUrl = videoEntity.getVideoURL();
                videoImgUrl = videoEntity.getCoverURL();
                Log.d("sass", "上传视频成功---------->");

                checkUploadResult();
                break;
            default:
                break;

        }
    }

    /**
     * Needs mEntity. It clears the selection and, once the tag list has loaded, splits tag_id_list
     * on '#' and keeps each tag whose name equals one of the pieces. Empty pieces are skipped, so
     * "a##b" is checked as a and b. setTagListId then writes the ids of the matches back into
     * mEntity and leaves tag_id_list unchanged when nothing matched.
     */
    private void setSelectTag() {
        if (mEntity != null) {
            selectTagList.clear();
            if (mTagList.size() > 0) {
                String s = mEntity.getTag_id_list();

                String[] ids = s.split("#");

                for (int i = 0; i < ids.length; i++) {
                    String name = ids[i];
                    if (ObjectUtils.isNotEmpty(name)) {
                        for (int j = 0; j < mTagList.size(); j++) {
                            ContentTagEntity.MessageBean.ListBean entity = mTagList.get(j);
                            if (entity.getName().equals(name)) {
                                selectTagList.add(entity);
                            }
                        }
                    }
                }
            }
            setTagListId();
        }
        Log.d("sass", "selectTagList-------------->" + selectTagList.size());
    }

    /**
     * Maps a local image path to its full remote URL (file_url plus the returned path). Entries
     * survive across saves and are the only source checkAndUploadArticle uses for replacement.
     */
    private Map<String, String> contentImgMap = new HashMap<>();
    /**
     * Local paths of inline images added by cropping; checkContentImg trims it to those still in
     * the HTML.
     */
    private List<String> contentImgList = new ArrayList<>();

    /**
     * 设置tag
     */
    private void setTagListId() {
        // Same '#' join as getNowArticleEntity, but the result goes into mEntity, where the tag
        // dialog finds it for preselection. It does nothing when the selection is empty or mEntity
        // is null.
        if (selectTagList != null && selectTagList.size() > 0) {
            String selectTagId = "";

            for (int i = 0; i < selectTagList.size(); i++) {
                if (selectTagList.size() == 1) {
                    selectTagId = selectTagList.get(i).getId() + "";
                } else {
                    if (i != selectTagList.size() - 1) {//不是最后一项
                        selectTagId = selectTagId + selectTagList.get(i).getId() + "#";
                    } else {
                        selectTagId = selectTagId + selectTagList.get(i).getId();
                    }
                }

            }

            if (mEntity != null) {
                mEntity.setTag_id_list(selectTagId);
            }
        }
    }

    @Override
    public void onFailed(int code, Object t) {

        // Clears the failed request's in-flight flag and its success flag, then dismisses both
        // dialogs whatever the code. The chain does not continue on its own: after another save,
        // the check methods resend whatever is still marked unsuccessful. A frame failure (63111)
        // shows no toast.
        switch (code) {
            case 6311://上传封面图
                isUploadPreview = false;
                uploadPreviewImgSuccess = false;
                ToastUtils.showErrorToast("封面上传失败");
                Log.d("sass", "onFailed-headImgUrl---------->" + headImgUrl);
                break;
            case 6315://上传内容图片
                isUploadContentImg = false;
                uploadContentImgSuccess = false;
                Log.d("sass", "上传内容图片失败---------->");
                ToastUtils.showErrorToast("文章内容上传失败");

                break;
            case 63111://上传视频封面
                isUploadVideoImg = false;
                uploadVideoImgSuccess = false;
                Log.d("sass", "上传视频图片失败---------->");

                break;
            case 63112://上传视频
                isUploadVideo = false;
                uploadVideoSuccess = false;
                Log.d("sass", "视频上传失败---------->");
                ToastUtils.showErrorToast("视频上传失败");

                break;
            case 6312://上传文章
                isUploadArticle = false;
                Log.d("sass", "文章提交失败---------->");
                ToastUtils.showErrorToast("文章提交失败");

                break;


            default:
                break;
        }
        dismissUploadingDialog();
        dismissBackgroundLoadingDialog();
    }

    /**
     * 解析文章上传结果
     *
     * @param result
     */
    private void parserUploadResult(String result) {
        try {
            // A publish counts as done only when the codeword field matches the server's success
            // word; any other codeword is shown as the error. On success the returned id goes into
            // both mEntity and previewId, so an id of "128" makes the next getNowArticleEntity use
            // 128. The uploading dialog is dismissed on each path that reaches the end, a JSON
            // error included.
            JSONObject jsonObject = new JSONObject(result);
            String codeword = jsonObject.optString("codeword");
            if ("成功".equals(codeword)) {
                Gson gson = new Gson();
                UploadArticleEntity uploadArticleEntity = gson.fromJson(result, UploadArticleEntity.class);

                if (uploadArticleEntity != null) {
                    if (mEntity != null) {
                        if (uploadArticleEntity.getMessage().getList() != null && uploadArticleEntity.getMessage().getList().size() > 0) {
                            String uploadId = uploadArticleEntity.getMessage().getList().get(0).getId();
                            mEntity.setId(Integer.valueOf(uploadId));
                            previewId = Integer.valueOf(uploadId);
                        }
                        this.uploadArticleEntity = uploadArticleEntity;
                    }

                    Log.d("user", "上传完------------>" + mEntity.getId());
                    if (isShare) {
                        shareArticle(uploadArticleEntity);
                    } else {
                        ToastUtils.showErrorToast("文章提交成功");
                        showSaveArticleSuccessDialog();
                    }

                }

                Log.d("sass", "文章提交成功---------->");
            } else {
                ToastUtils.showErrorToast(codeword);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismissUploadingDialog();
    }

    /**
     * 分享文章
     *
     * @param uploadArticleEntity
     */
    private void shareArticle(UploadArticleEntity uploadArticleEntity) {
        // Reuses customDialog and shows it in success mode. It then builds the share item from the
        // first entry of the publish response, with the web URL passed through
        // VideoParser.removeDigits, and hands it to the presenter's share dialog.
        if (customDialog == null) {
            customDialog = new SaveArticleResultDialog(this);
        }

        if (!customDialog.isShowing()) {
            customDialog.show();
        }
        customDialog.setSaveArticleSuccessModel();

        UploadArticleEntity.MessageBean.ListBean listBean = uploadArticleEntity.getMessage().getList().get(0);

        GeneralEntity.MessageBean.ListBean entity = new GeneralEntity.MessageBean.ListBean();
        entity.setTitle(listBean.getTitle());
        String web_url = VideoParser.removeDigits(listBean.getWeb_url());
        Log.d("sass", "web_url---------->" + web_url);
        entity.setWeb_url(web_url);
        entity.setPreimg_url(listBean.getPreimg_url());
        entity.setId(Integer.valueOf(listBean.getId()));
        editorPresenter.showShareDialog(this, entity);
    }

    /**
     * 解析封面图上传结果
     *
     * @param result
     */
    private void parserPreviewImgJson(String result) {

        try {
            // The answer's message object is keyed by the local path that was sent. Its value is
            // stored as the relative remote path, without the file_url prefix used for body
            // images. A missing key shows the server's codeword and does not lead to publishing.
            JSONObject jsonObject = new JSONObject(result);
            JSONObject messageObject = jsonObject.optJSONObject("message");

            String headPicUrl = messageObject.optString(headImgAbs);
            if (ObjectUtils.isNotEmpty(headPicUrl)) {
                headImgUrl = headPicUrl;
                Log.d("sass", "headImgUrl---------->" + headImgUrl);
                Log.d("sass", "上传封面图片成功---------->" + result.toString());

                checkUploadResult();
            } else {
                ToastUtils.showToast(jsonObject.optString("codeword"));
                dismissBackgroundLoadingDialog();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dismissBackgroundLoadingDialog();
        }

    }

    /**
     * 解析内容图片上传结果
     *
     * @param result
     */
    private void parserContentImgJson(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject messageObject = jsonObject.optJSONObject("message");

            // Each local path still listed is looked up in the message object. Found ones are
            // stored with the file_url prefix, and each missing one triggers its own codeword
            // toast. For example, a response for two images with one key missing maps one image
            // and shows one toast.
            for (int i = 0; i < contentImgList.size(); i++) {
                String filePath = contentImgList.get(i);
                String urlPath = messageObject.optString(filePath);
                if (ObjectUtils.isNotEmpty(urlPath)) {
                    String url = getString(R.string.file_url) + urlPath;

                    contentImgMap.put(filePath, url);
                    Log.d("sass", "filePath------>" + filePath);
                    Log.d("sass", "contentImgUrl------>" + url);
                } else {
                    ToastUtils.showErrorToast(jsonObject.optString("codeword"));
                    dismissBackgroundLoadingDialog();
                }

            }

            // If not a single image was mapped, the server's codeword is shown. Otherwise
            // publishing may start, once every image of the response is mapped.
            if (contentImgMap.size() <= 0) {
                ToastUtils.showErrorToast(jsonObject.optString("codeword"));
                dismissBackgroundLoadingDialog();
            } else {
                checkUploadResult();
            }

            Log.d("sass", "contentImgMap.size-------->" + contentImgMap.size());

        } catch (JSONException e) {

            e.printStackTrace();
            dismissBackgroundLoadingDialog();
        }
    }

    private void showSaveArticleSuccessDialog() {
        // Shows the success state; 1000 ms later, on the editor view's queue, the dialog closes
        // and the screen finishes.
        Log.d("sass", "showSaveArticleSuccessDialog----->");

        if (customDialog == null) {
            customDialog = new SaveArticleResultDialog(this);
        }

        if (!customDialog.isShowing()) {
            customDialog.show();
        }
        customDialog.setSaveArticleSuccessModel();

        mEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (customDialog != null) {
                    customDialog.dismiss();
                    finish();
                }

            }
        }, 1000);
    }

    @Override
    public void onShareResultCallback() {
        // After a share result, the screen closes 1000 ms later, leaving time for the share dialog
        // to finish.
        mEditor.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);

    }
}
