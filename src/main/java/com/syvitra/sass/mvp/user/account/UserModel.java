/*
 * Contract for the account screens: login, collection and share listings, feedback, profile edits,
 * account check, submitting a new password and the user's own article lists. Every call is void,
 * so results arrive some other way.
 */
package com.syvitra.sass.mvp.user.account;

import com.syvitra.sass.base.Releasable;

public interface UserModel extends Releasable {

    void login(String account, String pwd);

    void getCollection(String page, String pageSize);

    void removeCollection(String ids);

    void getShare(String page, String pageSize);

    void submitSuggest(String content, String contact);

    void editNickName(String nickName);

    void editSex(String sex);

    void updateAddress(String province, String city, String area);

    void checkAccount(String account);

    void submitNewPwd(String account, String password);

    void getMyOriginalArticlePublish(String page, String pagesize);

    void getMyOriginalArticleNoPublish(String page, String pagesize);
}
