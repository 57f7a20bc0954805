/*
 * Plain event payload types, each a static nested class whose public fields its constructor sets
 * and which stay mutable afterward. RefreshEvent and LogoutEvent have no fields, so their type
 * alone is the signal.
 */
package com.syvitra.sass.event;

import com.syvitra.sass.entity.UserEntity;

public class MessageEvents {

    /**
     * Pairs a visibility flag with an integer position.
     */
    public static class ChangeEvent{

        public boolean visible;
        public int position;

        public ChangeEvent(boolean visible, int position) {
            this.visible = visible;
            this.position = position;
        }
    }


    public static class ToggleEvent{

        public boolean enabled;
        public int count;

        public ToggleEvent(boolean enabled, int count) {
            this.enabled = enabled;
            this.count = count;
        }
    }

    /**
     * A shared flag for the article named by the articleId string.
     */
    public static class StatusMessageEvent{
        public boolean shared;
        public String articleId;

        public StatusMessageEvent(boolean shared, String articleId) {
            this.shared = shared;
            this.articleId = articleId;
        }
    }

    /**
     * Same shape as StatusMessageEvent, but the flag is the collected state of that article.
     */
    public static class MessageStateEvent{
        public boolean collected;
        public String articleId;

        public MessageStateEvent(boolean collected, String articleId) {
            this.collected = collected;
            this.articleId = articleId;
        }
    }

    public static class RefreshEvent{

    }

    public static class IndexEvent{

        public int index;

        public IndexEvent(int index) {
            this.index = index;
        }
    }

    public static class NameEvent{
        public String name;

        public NameEvent(String name) {
            this.name = name;
        }
    }

    public static class TitleEvent{
        public String title;

        public TitleEvent(String title) {
            this.title = title;
        }
    }

    public static class TextEvent{
        public String text;

        public TextEvent(String text) {
            this.text = text;
        }
    }

    /**
     * Code and message are stored unchecked, so message may be null.
     */
    public static class CodeEvent {
        public int code;
        public String message;

        public CodeEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class TokenEvent {
        public String token;

        public TokenEvent(String token) {
            this.token = token;
        }
    }

    /**
     * Stores the very UserEntity reference passed in. Later changes to that object are seen by
     * receivers.
     */
    public static class UserEvent {
        public UserEntity user;

        public UserEvent(UserEntity user) {
            this.user = user;
        }
    }

    public static class LogoutEvent {
    }

    /**
     * Carries an integer code with name and detail strings, none of them validated.
     */
    public static class OrderEvent {
        public int code;
        public String name;
        public String detail;

        public OrderEvent(int code, String name, String detail) {
            this.code = code;
            this.name = name;
            this.detail = detail;
        }
    }
}
