/**
 * Video cover of the article editor (loaded by editor.html after rich_editor.js).
 * The cover sits in its own box above #editor, so RE.getHtml and RE.setHtml leave it alone.
 * RE.insertVideoImg shows a cover with the play icon over it (replacing an earlier one),
 * RE.deleteVideoImg removes it, and a tap on it calls the page's "android" bridge
 * (JsInterface.onVideoImgClick), which offers to change or delete the video.
 */
RE.videoImg = document.createElement('div');
RE.videoImg.id = 'video_img';
RE.videoImg.style.position = 'relative';
RE.editor.parentNode.insertBefore(RE.videoImg, RE.editor);

RE.videoImg.addEventListener('click', function() {
    if (window.android) {
        window.android.onVideoImgClick();
    }
});

RE.insertVideoImg = function(url, playIconUrl) {
    RE.videoImg.innerHTML = '';
    var cover = document.createElement('img');
    cover.src = url;
    cover.style.cssText = 'display:block;width:100%;';
    var play = document.createElement('img');
    play.src = playIconUrl;
    play.style.cssText = 'position:absolute;left:50%;top:50%;width:48px;height:48px;margin:-24px 0 0 -24px;';
    RE.videoImg.appendChild(cover);
    RE.videoImg.appendChild(play);
};

RE.deleteVideoImg = function() {
    RE.videoImg.innerHTML = '';
};

/** A box above the video cover holding one header part of the preview (tags, title, date). */
RE.setPart = function(id, html) {
    var part = document.getElementById(id);
    if (!part) {
        part = document.createElement('div');
        part.id = id;
        RE.videoImg.parentNode.insertBefore(part, RE.videoImg);
    }
    part.innerHTML = html;
};
