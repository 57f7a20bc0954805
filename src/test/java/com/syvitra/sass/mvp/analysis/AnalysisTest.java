/*
 * Drives the analysis screens under Robolectric against the local backend server and checks the
 * figures, rank lists and article lists each one shows for the seeded data. Every test logs in
 * first, then either launches a screen or clicks through from the menu, using next() to catch the
 * activity each click starts and waitUntil to poll until the asynchronous loads have reached the
 * adapters. The private helpers at the end read lists as shown: rows and title read the adapter's
 * data with no layout, while column forces a layout tall enough to bind the rows it reads and then
 * restores the list's height. Some tests change the server's collections (shares, articles, reads)
 * and relaunch the screen with the same intent, because the open screen does not reload.
 * nextPageFailsThenLoads stops and restarts the server to make one page load fail before a retry
 * succeeds.
 */
package com.syvitra.sass.mvp.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.AnalysisRankData;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.entity.ReaderAnalysisEntity;
import com.syvitra.sass.entity.SurveyEntity;
import com.syvitra.sass.mvp.analysis.view.activity.AnalysisActivity;
import com.syvitra.sass.mvp.analysis.view.activity.AnalysisRankActivity;
import com.syvitra.sass.mvp.analysis.view.activity.AnalysisRankUserDetailActivity;
import com.syvitra.sass.mvp.analysis.view.activity.ArticleAnalysisActivity;
import com.syvitra.sass.mvp.analysis.view.activity.ArticleReaderActivity;
import com.syvitra.sass.mvp.analysis.view.activity.EveryDayAnalysisActivity;
import com.syvitra.sass.mvp.analysis.view.activity.ReaderAnalysisActivity;
import com.syvitra.sass.mvp.analysis.view.activity.ReaderDetailActivity;
import com.syvitra.sass.mvp.analysis.view.activity.SurveyAnalysisActivity;
import com.syvitra.sass.mvp.analysis.view.activity.UserAnalysisActivity;
import com.syvitra.sass.mvp.analysis.view.activity.UserAnalysisDetailActivity;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmArticleAnalysisList;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmSurveyCompany;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmSurveyPersonal;
import com.syvitra.sass.mvp.analysis.view.fragment.FgmUserAnalysisList;
import com.syvitra.sass.mvp.user.view.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * The analysis screens opened from AnalysisActivity (the readers of one article from the
 * shared articles), each figure counted by the backend stand-in from its seed: 25 articles (17 originals,
 * 5 newer than a day), 8 reads (3 in the last day), the seeded user 小张 sharing articles 1-3 and 娜娜 4-5.
 */
public class AnalysisTest extends AppTestBase {

    @Before
    public void logInFirst() {
        // Runs before every test, so each screen asks for its data as ACCOUNT and the personal
        // figures below are that account's.
        logIn();
    }

    @Test
    public void companyOverview() {
        AnalysisActivity menu = launch(AnalysisActivity.class);
        click(menu, R.id.act_analysis_rl_survey);
        SurveyAnalysisActivity survey = next(SurveyAnalysisActivity.class);
        // Only this figure is polled; the five asserted after it are read without waiting, so they
        // must be filled in the same pass as the all-article count.
        waitUntil(() -> "25".equals(text(survey, R.id.fgm_survey_company_tv_allArticle)));
        assertEquals("5", text(survey, R.id.fgm_survey_company_tv_newArticle));
        assertEquals("3", text(survey, R.id.fgm_survey_company_tv_newRead));
        assertEquals("8", text(survey, R.id.fgm_survey_company_tv_allRead));
        assertEquals("17", text(survey, R.id.fgm_survey_company_tv_user_original));
        assertEquals("5", text(survey, R.id.fgm_survey_company_tv_user_originalRead));
        // A figure the backend has not got comes as "null" or not at all, and shows as 0.
        SurveyEntity none = new Gson().fromJson("{message:{list:[{contents:'null',total_readed:'null'}]}}", SurveyEntity.class);
        // The fragment in act_analysis_fl_content is the company page. Calling its onSuccess
        // directly feeds it a parsed response with no request to the server.
        FgmSurveyCompany company = (FgmSurveyCompany) survey.getSupportFragmentManager().findFragmentById(R.id.act_analysis_fl_content);
        company.onSuccess(9001, none);
        for (int id : new int[]{R.id.fgm_survey_company_tv_newArticle, R.id.fgm_survey_company_tv_allRead, R.id.fgm_survey_company_tv_allArticle}) {
            assertEquals("0", text(survey, id));
        }
        // No row at all leaves the figures as they are.
        company.onSuccess(9001, new Gson().fromJson("{message:{list:[]}}", SurveyEntity.class));
        // Still the 0 left by the 'null' row rather than the seeded 25, so an empty list changed
        // nothing.
        assertEquals("0", text(survey, R.id.fgm_survey_company_tv_allArticle));
    }

    @Test
    public void personalOverviewWithRanksAndItsFourRankLists() {
        AnalysisActivity menu = launch(AnalysisActivity.class);
        click(menu, R.id.act_analysis_rl_survey);
        SurveyAnalysisActivity survey = next(SurveyAnalysisActivity.class);
        // The right-hand switch in the top bar replaces the company page with the personal page
        // for ACCOUNT.
        click(survey, R.id.company_personal_top_tvRight);
        waitUntil(() -> "5".equals(text(survey, R.id.fgm_survey_personal_tv_historyRead)));
        assertEquals("2", text(survey, R.id.fgm_survey_personal_tv_newRead));
        assertEquals("12", text(survey, R.id.fgm_survey_personal_tv_original));
        assertEquals("4", text(survey, R.id.fgm_survey_personal_tv_originalRead));
        for (int id : new int[]{R.id.fgm_survey_personal_tv_newRead_rank, R.id.fgm_survey_personal_tv_historyRead_rank,
                R.id.fgm_survey_personal_tv_original_rank, R.id.fgm_survey_personal_tv_originalRead_rank}) {
            // The rank text is position/users: first of the three seeded users on each of the four
            // figures.
            assertEquals("排名 1/3", text(survey, id));
        }
        // The all-time read rank is out of all users, today's out of today's; no row leaves them as they are.
        FgmSurveyPersonal personal = (FgmSurveyPersonal) survey.getSupportFragmentManager().findFragmentById(R.id.act_analysis_fl_content);
        // today_rank 1 of today_users 1 goes to the new-read rank, and total_rank 2 of total_users
        // 3 goes to the all-time rank. The empty response that follows must leave both, giving 1/1
        // and 2/3.
        personal.onSuccess(9002, new Gson().fromJson("{message:{list:[{today_rank:'1',total_rank:'2',today_users:'1',total_users:'3'}]}}", SurveyEntity.class));
        personal.onSuccess(9002, new Gson().fromJson("{message:{list:[]}}", SurveyEntity.class));
        assertEquals("排名 1/1", text(survey, R.id.fgm_survey_personal_tv_newRead_rank));
        assertEquals("排名 2/3", text(survey, R.id.fgm_survey_personal_tv_historyRead_rank));
        int[] rows = {R.id.fgm_survey_personal_ll_newRead, R.id.fgm_survey_personal_ll_historyRead,
                R.id.fgm_survey_personal_ll_original, R.id.fgm_survey_personal_ll_originalRead};
        // For each of the four rows, the first two users' labels. The third user's label is the
        // second's with every digit turned to 0. For example, the original-count label ending in 5
        // becomes the same label ending in 0.
        String[][] expected = {{"被阅读数：2", "被阅读数：1"}, {"被阅读数：5", "被阅读数：3"}, {"原创数：12", "原创数：5"}, {"被阅读数：4", "被阅读数：1"}};
        for (int i = 0; i < 4; i++) {
            // Each row starts its own AnalysisRankActivity. next() returns that one, so each pass
            // reads a fresh list of three users.
            click(survey, rows[i]);
            AnalysisRankActivity rank = next(AnalysisRankActivity.class);
            RecyclerView list = rank.findViewById(R.id.common_content_rv);
            waitUntil(() -> rows(list) == 3);
            assertEquals(Arrays.asList("小张", "娜娜", "王强"), column(list, R.id.item_analysis_rank_tv_name));
            assertEquals(Arrays.asList(expected[i][0], expected[i][1], expected[i][1].replaceAll("\\d+", "0")),
                    column(list, R.id.item_analysis_rank_tv_readCount));
        }
    }

    /** The rank list of one type, opened as the personal overview's rows open it. */
    private AnalysisRankActivity rankList(String type) {
        // The type string passed in AnalysisRankData picks which ranking the screen loads. The
        // tests pass "3" and "5".
        Intent intent = new Intent(app, AnalysisRankActivity.class).putExtra("data", new AnalysisRankData("排行", type));
        AnalysisRankActivity rank = launch(AnalysisRankActivity.class, intent);
        // Waits for all three seeded users, so callers can click any row at once.
        waitUntil(() -> rows(rank.findViewById(R.id.common_content_rv)) == 3);
        return rank;
    }

    @Test
    public void rankedUsersSharedArticles() {
        AnalysisRankActivity rank = rankList("3");
        // Position 1 is the second-ranked user. Clicking it opens the detail screen of that user's
        // shared articles.
        row(rank.findViewById(R.id.common_content_rv), 1).performClick();
        AnalysisRankUserDetailActivity user = next(AnalysisRankUserDetailActivity.class);
        assertEquals("娜娜", text(user, R.id.act_user_detail_tv_name));
        // Read count, share count, original count and original-read count, in the order the header
        // shows them.
        assertEquals(Arrays.asList("3", "2", "5", "1"), Arrays.asList(text(user, R.id.act_user_detail_tv_read),
                text(user, R.id.act_user_detail_tv_share), text(user, R.id.act_user_detail_tv_original),
                text(user, R.id.act_user_detail_tv_originalRead)));
        RecyclerView list = user.findViewById(R.id.act_rank_user_detail_rv);
        waitUntil(() -> rows(list) > 0);
        assertEquals(Arrays.asList("营销活动复盘", "团队建设纪实"), titles(list));

        // Once she has shared all 25 articles, a full page lets the end of the page load the last 5.
        for (int id = 1; id <= 25; id++) {
            // The shares are added to the running server's list. The open screen does not reload,
            // so a new one is launched below with the same intent.
            server.shares.add(new Gson().fromJson("{account:'13800000002',content_id:'" + id + "',time:0}", JsonObject.class));
        }
        AnalysisRankUserDetailActivity all = launch(AnalysisRankUserDetailActivity.class, user.getIntent());
        RecyclerView allList = all.findViewById(R.id.act_rank_user_detail_rv);
        // The first page holds 20 of the 25 shares.
        waitUntil(() -> rows(allList) == 20);
        NestedScrollView page = all.findViewById(R.id.act_rank_user_detail_nsv);
        // Scrolling the NestedScrollView to its child's full height reaches the end of the page,
        // and that starts the next page: 20 + 5 = 25 rows.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        waitUntil(() -> rows(allList) == 25);
    }

    @Test
    public void usersOriginalArticles() throws IOException {
        // The "5" ranking, whose first row opens the detail screen that lists that user's original
        // articles.
        AnalysisRankActivity rank = rankList("5");
        row(rank.findViewById(R.id.common_content_rv), 0).performClick();
        UserAnalysisDetailActivity user = next(UserAnalysisDetailActivity.class);
        assertEquals("小张", text(user, R.id.act_user_detail_tv_name));
        assertEquals("原创的文章", text(user, R.id.act_analysis_user_detail_tv_listTitle));
        assertEquals(Arrays.asList("5", "3", "12", "4"), Arrays.asList(text(user, R.id.act_user_detail_tv_read),
                text(user, R.id.act_user_detail_tv_share), text(user, R.id.act_user_detail_tv_original),
                text(user, R.id.act_user_detail_tv_originalRead)));
        RecyclerView list = user.findViewById(R.id.act_analysis_user_detail_rv);
        waitUntil(() -> rows(list) == 12);
        assertEquals(Arrays.asList("公司年会圆满举行", "团队建设纪实", "季度业绩回顾"), titles(list, 3));
        // Read from the adapter's data, so the last of the 12 rows needs no layout or scrolling to
        // be checked.
        assertEquals("展会现场直击", title(list, 11));

        // Once all 25 articles are his originals, a page that failed to load is asked for again.
        Consumer<BackendServer> allHis = s -> s.articles.forEach(a -> {
            a.addProperty("authored", ACCOUNT);
            a.addProperty("content_type", "1");
        });
        allHis.accept(server);
        UserAnalysisDetailActivity all = launch(UserAnalysisDetailActivity.class, user.getIntent());
        RecyclerView allList = all.findViewById(R.id.act_analysis_user_detail_rv);
        // A full page of 20 leaves 5 for the second page that the helper loads.
        waitUntil(() -> rows(allList) == 20);
        nextPageFailsThenLoads(all.findViewById(R.id.act_analysis_user_detail_nsv), allList, allHis);
    }

    @Test
    public void articleAnalysisCompanyAndPersonalByReadsAndTimeWithRowActions() {
        AnalysisActivity menu = launch(AnalysisActivity.class);
        click(menu, R.id.act_analysis_rl_article);
        ArticleAnalysisActivity analysis = next(ArticleAnalysisActivity.class);
        // Tabs are found by the classId argument of their fragment: "3" holds all company
        // articles, "4" the originals.
        RecyclerView all = tab(analysis, "3"), original = tab(analysis, "4");
        // By reads (the default): 3, 2, then the three read once, newest first, then the rest; 20 to a page.
        waitUntil(() -> rows(all) == 20 && rows(original) == 17);
        assertEquals(Arrays.asList("公司年会圆满举行", "营销活动复盘", "新品发布会预告", "行业趋势观察", "团队建设纪实", "客户案例分享"),
                titles(all, 6));
        assertEquals(Arrays.asList("3", "2", "1", "1", "1", "0"), column(all, R.id.item_general_tv_read, 6));
        assertEquals(Arrays.asList("公司年会圆满举行", "新品发布会预告", "团队建设纪实", "客户案例分享"), titles(original, 4));
        // The fling must bring the list to rest at its bottom to start the second page.
        flingToBottom(all);
        waitUntil(() -> rows(all) == 25);
        assertEquals("展会现场直击", title(all, 24));
        // By time: newest first, on both tabs.
        click(analysis, R.id.fgm_article_ll_filter_time);
        // The row count is 20 both before and after the reload, so a title at position 3 marks the
        // moment the time order has arrived.
        waitUntil(() -> rows(all) == 20 && "营销活动复盘".equals(title(all, 3)));
        assertEquals(Arrays.asList("公司年会圆满举行", "新品发布会预告", "行业趋势观察"), titles(all, 3));
        waitUntil(() -> "客户案例分享".equals(title(original, 3)));
        // After the change of order, the end of the list loads its second page again.
        flingToBottom(all);
        waitUntil(() -> rows(all) == 25);

        // A row collects, uncollects, shares and opens the editor, as in other lists.
        View row = row(all, 3);
        row.findViewById(R.id.item_general_ll_collect).performClick();
        waitUntil(() -> collected("4"));
        assertEquals("收藏成功", lastToast());
        // Lets 1.1 s of looper time pass before the same button is tapped again to undo the
        // collect.
        settle(1100);
        // The row is looked up again rather than reusing the earlier view, so the tap lands on
        // whatever view is bound at position 3 now.
        row(all, 3).findViewById(R.id.item_general_ll_collect).performClick();
        waitUntil(() -> !collected("4"));
        row(all, 3).findViewById(R.id.item_general_ll_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row(all, 3).findViewById(R.id.item_general_ll_editor).performClick();
        // The editor button sends an ArticleEntity row, while a tap on the row itself sends a
        // GeneralEntity row, both with id 4.
        Intent editor = nextIntent();
        assertEquals("com.syvitra.sass.mvp.editor.view.activity.EditorActivity", editor.getComponent().getClassName());
        assertEquals(4, ((ArticleEntity.MessageBean.ListBean) editor.getSerializableExtra("data")).getId());
        row(all, 3).performClick();
        assertEquals(4, ((GeneralEntity.MessageBean.ListBean) nextIntent().getSerializableExtra("data")).getId());

        // Personal: my 13 articles, my 12 originals, by reads again.
        click(analysis, R.id.company_personal_top_tvRight);
        // Lets the switch to the personal tabs finish before their lists are looked up.
        settle(200);
        // Looked up again because tab() only returns fragments whose views are attached now. The
        // company lists found earlier are no longer shown.
        RecyclerView mine = tab(analysis, "3"), myOriginal = tab(analysis, "4");
        waitUntil(() -> rows(mine) == 13 && rows(myOriginal) == 12);
        // The company's pages went with the company's tabs.
        assertEquals(2, fragments(analysis.getSupportFragmentManager()).stream().filter(FgmArticleAnalysisList.class::isInstance).count());
        assertEquals(Arrays.asList("公司年会圆满举行", "行业趋势观察", "团队建设纪实", "季度业绩回顾"), titles(mine, 4));
        assertEquals(Arrays.asList("公司年会圆满举行", "团队建设纪实", "季度业绩回顾"), titles(myOriginal, 3));
        click(analysis, R.id.company_personal_top_tvLeft);
        settle(200);
        RecyclerView again = tab(analysis, "3");
        // Back on the company page, a fresh list loads by reads again, starting with the same two
        // titles as at the start.
        waitUntil(() -> rows(again) == 20);
        assertEquals(Arrays.asList("公司年会圆满举行", "营销活动复盘"), titles(again, 2));
    }

    @Test
    public void userAnalysisByOriginalsAndByReadsOpensTheirArticles() {
        AnalysisActivity menu = launch(AnalysisActivity.class);
        click(menu, R.id.act_analysis_rl_user);
        UserAnalysisActivity users = next(UserAnalysisActivity.class);
        // The user lists are told apart by classId as well: "1" ranks by originals, "2" by reads.
        RecyclerView byOriginals = userTab(users, "1"), byReads = userTab(users, "2");
        waitUntil(() -> rows(byOriginals) == 3 && rows(byReads) == 3);
        assertEquals(Arrays.asList("小张", "娜娜", "王强"), column(byOriginals, R.id.item_user_tv_name));
        assertEquals(Arrays.asList("原创数：12", "原创数：5", "原创数：0"), column(byOriginals, R.id.item_user_tv_originalCount));
        // The by-reads list reuses the originalCount view id for its read label.
        assertEquals(Arrays.asList("被阅读数：5", "被阅读数：3", "被阅读数：0"), column(byReads, R.id.item_user_tv_originalCount));

        // A row of the by-originals list opens UserAnalysisDetailActivity with that user's 5
        // originals. A row of the by-reads list opens the shared-articles screen instead.
        row(byOriginals, 1).performClick();
        UserAnalysisDetailActivity originals = next(UserAnalysisDetailActivity.class);
        RecyclerView list = originals.findViewById(R.id.act_analysis_user_detail_rv);
        waitUntil(() -> rows(list) == 5);
        assertEquals(Arrays.asList("新品发布会预告", "客户案例分享", "招聘季开启", "员工风采", "新办公区启用"), titles(list));

        row(byReads, 0).performClick();
        AnalysisRankUserDetailActivity shared = next(AnalysisRankUserDetailActivity.class);
        RecyclerView sharedList = shared.findViewById(R.id.act_rank_user_detail_rv);
        waitUntil(() -> rows(sharedList) == 3);
        assertEquals(Arrays.asList("公司年会圆满举行", "新品发布会预告", "行业趋势观察"), titles(sharedList));
        assertEquals("5", text(shared, R.id.act_user_detail_tv_read));
    }

    @Test
    public void readerAnalysisAndAReadersArticles() throws IOException {
        AnalysisActivity menu = launch(AnalysisActivity.class);
        click(menu, R.id.act_analysis_rl_reader);
        ReaderAnalysisActivity readers = next(ReaderAnalysisActivity.class);
        RecyclerView list = readers.findViewById(R.id.common_content_rv);
        waitUntil(() -> rows(list) == 4);
        // The third reader has no nickname and shows the placeholder text.
        assertEquals(Arrays.asList("阳光", "小雨", "未设置昵称", "老周"), column(list, R.id.item_reader_tv_name));
        assertEquals(Arrays.asList("阅读数：2", "阅读数：1", "阅读数：1", "阅读数：1"), column(list, R.id.item_reader_tv_originalCount));
        row(list, 0).performClick();
        ReaderDetailActivity reader = next(ReaderDetailActivity.class);
        assertEquals("阳光", text(reader, R.id.act_reader_detail_tv_name));
        assertEquals("广东省 广州市", text(reader, R.id.act_reader_detail_tv_address));
        assertEquals("2", text(reader, R.id.act_reader_detail_tv_readCount));
        RecyclerView read = reader.findViewById(R.id.act_reader_detail_rv);
        waitUntil(() -> rows(read) == 2);
        assertEquals(Arrays.asList("公司年会圆满举行", "新品发布会预告"), titles(read));

        // Once she has read all 25 articles through my shares, a page that failed to load is asked for again.
        String unionid = ((ReaderAnalysisEntity.MessageBean.ListBean) reader.getIntent().getSerializableExtra("data")).getUnionid();
        Consumer<BackendServer> readAll = s -> {
            for (int id = 1; id <= 25; id++) {
                s.reads.add(new Gson().fromJson("{unionid:'" + unionid + "',content_id:'" + id + "',sharer:'" + ACCOUNT + "',time:0}", JsonObject.class));
            }
        };
        readAll.accept(server);
        ReaderDetailActivity all = launch(ReaderDetailActivity.class, reader.getIntent());
        RecyclerView allRead = all.findViewById(R.id.act_reader_detail_rv);
        // The first page stops at 20 of the 25 reads.
        waitUntil(() -> rows(allRead) == 20);
        nextPageFailsThenLoads(all.findViewById(R.id.act_reader_detail_nsv), allRead, readAll);
    }

    @Test
    public void readersOfOneArticleWithTheHeaderCardsActions() {
        Activity shares = launch(ShareActivity.class);
        RecyclerView sharedList = shares.findViewById(R.id.base_fgm_rv);
        waitUntil(() -> rows(sharedList) == 3);
        // Each shared-article row has a readers button. Position 0 is the most-read article, with
        // 3 reads.
        row(sharedList, 0).findViewById(R.id.item_share_reader_rl_allReader).performClick();
        ArticleReaderActivity article = next(ArticleReaderActivity.class);
        // The header card at the top of the screen reuses the general article row's views, so it
        // has the same collect, share, editor and content buttons as list rows.
        assertEquals("公司年会圆满举行", text(article, R.id.item_general_tv_title));
        assertEquals("3", text(article, R.id.item_general_tv_read));
        RecyclerView list = article.findViewById(R.id.common_content_rv);
        waitUntil(() -> rows(list) == 3);
        assertEquals(Arrays.asList("阳光", "小雨", "未设置昵称"), column(list, R.id.item_reader_tv_name));
        assertEquals(Arrays.asList("阅读数：2", "阅读数：1", "阅读数：1"), column(list, R.id.item_reader_tv_originalCount));

        click(article, R.id.item_general_ll_collect);
        waitUntil(() -> collected("1"));
        assertEquals("收藏成功", lastToast());
        click(article, R.id.item_general_ll_collect);
        waitUntil(() -> !collected("1"));
        click(article, R.id.item_general_ll_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(article, R.id.item_general_ll_editor);
        assertEquals("com.syvitra.sass.mvp.editor.view.activity.EditorActivity", nextIntent().getComponent().getClassName());
        click(article, R.id.item_general_ll_content);
        assertEquals("com.syvitra.sass.mvp.normal.view.activity.DetailActivity", nextIntent().getComponent().getClassName());
        row(list, 0).performClick();
        assertEquals("阳光", text(next(ReaderDetailActivity.class), R.id.act_reader_detail_tv_name));
    }

    @Test
    public void dailyStatisticsCompanyAndPersonal() {
        AnalysisActivity menu = launch(AnalysisActivity.class);
        click(menu, R.id.act_analysis_rl_everyDay);
        EveryDayAnalysisActivity daily = next(EveryDayAnalysisActivity.class);
        RecyclerView company = daily.findViewById(R.id.common_content_rv);
        // One row per day for seven days, newest first. Days with no reads show 0.
        waitUntil(() -> rows(company) == 7);
        assertEquals(Arrays.asList("3", "2", "1", "2", "0", "0", "0"), column(company, R.id.item_act_record_tv_readNum));
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Day i is i × 86 400 000 ms (one day) before now, formatted MM-dd. For example, i = 1
            // gives yesterday's month and day.
            days.add(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() - i * 86400000L)));
        }
        assertEquals(days, column(company, R.id.item_act_record_tv_date));
        click(daily, R.id.company_personal_top_tvRight);
        // Lets the switch to the personal page finish. The list view is looked up again
        // afterwards.
        settle(200);
        RecyclerView personal = daily.findViewById(R.id.common_content_rv);
        waitUntil(() -> rows(personal) == 7);
        assertEquals(Arrays.asList("2", "2", "1", "0", "0", "0", "0"), column(personal, R.id.item_act_record_tv_readNum));
    }

    /**
     * The end of the page is reached while the backend is away, so its next page fails (the load-more row
     * goes, and the page, shorter by it, comes to rest at its end and asks once more, which fails too);
     * once the backend is back with the same rows, the end of the page loads that page: 25 rows.
     */
    private void nextPageFailsThenLoads(NestedScrollView page, RecyclerView list, Consumer<BackendServer> rows) throws IOException {
        // With the server stopped, the scroll below starts a page request that fails.
        server.stop();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        // getItemCount, unlike rows(), also counts the load-more row. Dropping back to 20 shows
        // the failed load has removed that row.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Gives the list time to come to rest and make its second attempt, which fails too while
        // the server is still down.
        settle(1000);
        startServer();
        // The restarted server must be given the same extra rows again before the next page is
        // asked for.
        rows.accept(server);
        // Scrolling to the top first is needed because View.scrollTo does nothing when the
        // position does not change. Without it, the second scroll to the bottom would report no
        // scroll and load nothing.
        page.scrollTo(0, 0);
        page.scrollTo(0, page.getChildAt(0).getHeight());
        waitUntil(() -> rows(list) == 25);
    }

    // ---- reading lists as they are shown

    private boolean collected(String id) {
        // True when any collect record on the server pairs ACCOUNT with that article id. Removing
        // the record makes it false again.
        return server.collects.stream().anyMatch(c -> c.get("account").getAsString().equals(ACCOUNT)
                && c.get("content_id").getAsString().equals(id));
    }

    /** The list of the article-analysis tab with the given class id, in the fragment now shown. */
    private static RecyclerView tab(AppCompatActivity activity, String classId) {
        return fragmentList(activity, FgmArticleAnalysisList.class, classId);
    }

    private static RecyclerView userTab(AppCompatActivity activity, String classId) {
        return fragmentList(activity, FgmUserAnalysisList.class, classId);
    }

    private static RecyclerView fragmentList(AppCompatActivity activity, Class<?> type, String classId) {
        for (Fragment f : fragments(activity.getSupportFragmentManager())) {
            // Fragments of the mode not shown can still be in the manager, so a match must be
            // added, have a view and have that view attached to a window. The classId argument
            // then picks the tab.
            if (type.isInstance(f) && f.isAdded() && f.getView() != null && f.getView().isAttachedToWindow()
                    && classId.equals(f.getArguments().getString("classId"))) {
                return f.getView().findViewById(R.id.common_content_rv);
            }
        }
        // Fails the test, naming the classId, when no shown fragment matches.
        throw new AssertionError("no list " + classId);
    }

    /** The fragments added to the manager, and those added to theirs. */
    private static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        // Only added fragments are kept, and each one's child manager is searched the same way.
        // This reaches tab fragments nested inside a page fragment.
        for (Fragment f : manager.getFragments()) {
            if (f.isAdded()) {
                all.add(f);
                all.addAll(fragments(f.getChildFragmentManager()));
            }
        }
        return all;
    }

    /** The rows the list holds (waiting on them costs no layout). */
    private static int rows(RecyclerView list) {
        return ((c_2<?, ?>) list.getAdapter()).n().size();
    }

    private static String title(RecyclerView list, int position) {
        // Reads the element at that position of n()'s result and casts it to a GeneralEntity row.
        // It works only for lists of general article rows, but needs no binding.
        return ((GeneralEntity.MessageBean.ListBean) ((c_2<?, ?>) list.getAdapter()).n().get(position)).getTitle();
    }

    private static List<String> titles(RecyclerView list) {
        return column(list, R.id.item_general_tv_title);
    }

    private static List<String> titles(RecyclerView list, int count) {
        return column(list, R.id.item_general_tv_title, count);
    }

    private static List<String> column(RecyclerView list, int id) {
        // Reads every row the adapter holds.
        return column(list, id, rows(list));
    }

    /** The text of one view in the first rows of the list, from the rows it binds when it is tall enough for them. */
    private static List<String> column(RecyclerView list, int id, int count) {
        // The list's own height is saved so it can be restored after the reading layout.
        int height = list.getHeight();
        list.scrollToPosition(0);
        // Makes the list tall enough to bind count rows at once, allowing 2 px of slack per row.
        // For example, 48 px rows and count 6 give (48 + 2) × 6 = 300 px. This assumes no row is
        // taller than the first one plus 2 px; otherwise a later position stays unbound and its
        // holder is null.
        layOut(list, (list.getChildAt(0).getHeight() + 2) * count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // Rows without a view of that id add nothing, so the result can be shorter than count.
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        layOut(list, height);
        return texts;
    }

    private static void layOut(RecyclerView list, int height) {
        // Measures with the list's current width and the given height, both EXACTLY, then lays it
        // out from its current top. This binds rows at once instead of waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + height);
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null when the position is not bound. In that case the list is scrolled to
        // it and laid out again at its own height so that row gets bound.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            layOut(list, list.getHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /** Near the end of the list, a finger drags it up; the list comes to rest at its bottom. */
    private void flingToBottom(RecyclerView list) {
        // Jumping to the last item first leaves only a short drag for the list to reach its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        // A drag from 80 % of the height: five moves 40 px up, 10 ms apart, and a release 200 px
        // above the start at 60 ms. That is about 3.3 px/ms, fast enough to fling, and settle(500)
        // then lets the fling run out.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
        settle(500);
    }
}
