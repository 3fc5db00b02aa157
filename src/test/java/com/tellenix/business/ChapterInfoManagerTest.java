package com.tellenix.business;

import static org.junit.Assert.assertEquals;

import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free share of a paper (getPracticeQuota, on the shipped catalogue). */
@RunWith(RobolectricTestRunner.class)
public class ChapterInfoManagerTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void quotaFollowsLoginVipAndThePapersShare() {
        app.startToMain();
        ChapterInfoManager manager = ChapterInfoManager.getInstance(app.app);
        UserInfo user = EverStarApplication.userInfo;

        // logged out: a third of any paper, rounded
        assertEquals(2, manager.getPracticeQuota(101, 6, true, false));
        // A third of 4 questions is 1.33, which rounds to 1.
        assertEquals(1, manager.getPracticeQuota(2101, 4, false, true));

        // Giving the user a phone number is what makes them logged in for these checks.
        user.setPhoneNum("13800000009");
        // chapter practice is open to any logged-in user
        assertEquals(Integer.MAX_VALUE, manager.getPracticeQuota(101, 6, true, false));
        // mock papers: their extvalue (50 %); past papers: extvalue 0 means all; ids in no exam: no limit
        assertEquals(2, manager.getPracticeQuota(2101, 4, false, true));
        // An extvalue of 0 frees the whole paper, so all 3 questions are open.
        assertEquals(3, manager.getPracticeQuota(3101, 3, false, true));
        // Paper 9999 belongs to no exam, so it has no limit.
        assertEquals(Integer.MAX_VALUE, manager.getPracticeQuota(9999, 4, false, true));

        // A topic VIP lifts the limit that applied to paper 2101 just above.
        user.setVIPLevel(UserInfo.TOPIC_VIP);
        assertEquals(Integer.MAX_VALUE, manager.getPracticeQuota(2101, 4, false, true));
    }
}
