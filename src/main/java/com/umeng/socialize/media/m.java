/*
 * Turns the share content given to the constructor into a Tencent open SDK WXMediaMessage. The
 * public a() branches on the integer from j() and hands off to one private builder per media kind.
 * Each builder creates the matching SDK object (emoji, music, file, mini program, text, image,
 * video or webpage) and wraps it in a new message. Title, description and thumbnail are filled
 * from superclass helpers. Nothing is kept between calls, so every call to a() builds a fresh
 * message.
 */
package com.umeng.socialize.media;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareContent;

public class m extends e {
    public m(ShareContent content) {
        super(content);
    }

    public WXMediaMessage a() {
        // Traced: 2 or 3 goes to t(), 4 to c(), 16 to v(), 8 to u(), 64 to b(), 32 to q() and 128
        // to r(). Every other value, including 0, falls through to the text builder s().
        return this.j() != 2 && this.j() != 3 ? (this.j() == 4 ? this.c() : (this.j() == 16 ? this.v() : (this.j() == 8 ? this.u() : (this.j() == 64 ? this.b() : (this.j() == 32 ? this.q() : (this.j() == 128 ? this.r() : this.s())))))) : this.t();
    }

    private WXMediaMessage b() {
        h emoji = this.e();
        // toString() is called on emoji.j(), so that value must be non-null for the emoji path to
        // be set.
        String emojiPath = emoji.j().toString();
        WXEmojiObject emojiObject = new WXEmojiObject();
        emojiObject.emojiPath = emojiPath;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = emojiObject;
        message.thumbData = this.c((a_2) emoji);
        return message;
    }

    private WXMediaMessage c() {
        l music = this.o();
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = this.b(music);
        musicObject.musicDataUrl = music.b();
        // Low-band URLs are copied only when non-empty, so null or "" leaves the SDK object's own
        // defaults in place.
        if(!TextUtils.isEmpty(music.n())) {
            musicObject.musicLowBandDataUrl = music.n();
        }

        if(!TextUtils.isEmpty(music.k())) {
            musicObject.musicLowBandUrl = music.k();
        }

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = musicObject;
        message.title = this.a((a_2) music);
        message.description = this.b((a_2) music);
        message.mediaObject = musicObject;
        message.thumbData = this.c(music);
        return message;
    }

    private WXMediaMessage q() {
        WXFileObject fileObject = new WXFileObject();
        fileObject.fileData = com.umeng.socialize.utils.e.a(this.d());
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = fileObject;
        // The file message gets no thumbnail, and its title and description come from the
        // content-level getters g() and m() rather than from a media item.
        message.description = this.m();
        message.title = this.g();
        return message;
    }

    private WXMediaMessage r() {
        i miniProgram = this.l();
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = miniProgram.b();
        miniProgramObject.userName = miniProgram.i();
        miniProgramObject.path = miniProgram.j();
        WXMediaMessage message = new WXMediaMessage();
        message.title = this.a(miniProgram);
        message.description = this.b(miniProgram);
        message.thumbData = this.c(miniProgram);
        message.mediaObject = miniProgramObject;
        return message;
    }

    private WXMediaMessage s() {
        WXTextObject textObject = new WXTextObject();
        // Text and description are the same value, m() passed through b(), computed once for each
        // field.
        textObject.text = this.b(this.m());
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = this.b(this.m());
        return message;
    }

    private WXMediaMessage t() {
        UMImage image = this.n();
        WXImageObject imageObject = new WXImageObject();
        WXMediaMessage message = new WXMediaMessage();
        imageObject.imageData = image.l();
        // When f(image) holds, the image travels by the path from image.j() and imageData is
        // cleared, so only the path remains. Otherwise the bytes from d(image) replace the value
        // read from image.l() just above, so that read never reaches the message.
        if(this.f(image)) {
            imageObject.imagePath = image.j().toString();
            imageObject.imageData = null;
        } else {
            imageObject.imageData = this.d(image);
        }

        message.thumbData = this.b(image);
        message.mediaObject = imageObject;
        return message;
    }

    private WXMediaMessage u() {
        j video = this.p();
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = video.b();
        // As with music, the low-band video URL is set only when present.
        if(!TextUtils.isEmpty(video.j())) {
            videoObject.videoLowBandUrl = video.j();
        }

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = videoObject;
        message.title = this.a((a_2) video);
        message.description = this.b(video);
        message.thumbData = this.c(video);
        return message;
    }

    private WXMediaMessage v() {
        k webpage = this.k();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpage.b();
        WXMediaMessage message = new WXMediaMessage();
        message.title = this.a(webpage);
        message.description = this.b(webpage);
        message.mediaObject = webpageObject;
        message.thumbData = this.c(webpage);
        return message;
    }
}
