/*
 * Checks HealthRankUtil's grades on both sides of each boundary: blood pressure from two readings,
 * glucose by meal slot, BMI from a value or from weight and height, waist-hip ratio by sex, and
 * uric acid by the sex held in UserCache. setUp calls TestSupport.backend() and then
 * loginDemoUser(), and only after that gets the util for the user id UserCache holds, so every
 * test grades as that signed-in user.
 */
package com.vellator.lovehealth.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grading rules at the boundaries where they branch. */
@RunWith(RobolectricTestRunner.class)
public class HealthRankUtilTest {

    private HealthRankUtil util;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // The util is got for the id UserCache holds, so this has to come after the sign-in above.
        util = HealthRankUtil.getInstance(UserCache.getInstance().getUserId());
    }

    @Test
    public void bloodPressureTakesTheHigherGrade() {
        // Each reading sits on one side of a boundary. 120/70 reaches grade 1 on systolic alone,
        // 140/60 reaches grade 3 on systolic, and 130/100 reaches grade 4 on diastolic, so the
        // pair takes the higher of its two grades.
        assertEquals(0, util.getBPRank(119, 79).rankIndex);
        assertEquals(1, util.getBPRank(120, 70).rankIndex);
        assertEquals(2, util.getBPRank(125, 85).rankIndex);
        assertEquals(3, util.getBPRank(140, 60).rankIndex);
        assertEquals(4, util.getBPRank(130, 100).rankIndex);
        assertEquals(5, util.getBPRank(180, 80).rankIndex);
    }

    @Test
    public void glucoseScalesByMealSlot() {
        // Slot "1" has five grades. 6.0 gives grade 1 and 6.1 gives grade 2, so the boundary
        // between them lies at 6.1.
        assertEquals(0, util.getGluRank("1", 3.8f).rankIndex);
        assertEquals(1, util.getGluRank("1", 6.0f).rankIndex);
        assertEquals(2, util.getGluRank("1", 6.1f).rankIndex);
        assertEquals(3, util.getGluRank("1", 7.0f).rankIndex);
        assertEquals(4, util.getGluRank("1", 11.1f).rankIndex);
        // before lunch: three grades
        assertEquals(0, util.getGluRank("000061616600", 7.7f).rankIndex);
        assertEquals(2, util.getGluRank("000061616600", 11.1f).rankIndex);
        // two hours after a meal: four grades, normal range 3.9-7.8
        assertEquals(1, util.getGluRank("3", 7.8f).rankIndex);
        assertEquals(3, util.getGluRank("3", 16.7f).rankIndex);
        // For 5.0 in slot "3", endRange is 7.8, the upper end of the normal range.
        assertEquals(7.8f, util.getGluRank("3", 5f).endRange, 0.001f);
        // An empty slot gives null, not a grade.
        assertNull(util.getGluRank("", 5f));
    }

    @Test
    public void bmiWhrAndUricAcidFollowSex() {
        assertEquals(0, util.getBMIRank(18.4f).rankIndex);
        assertEquals(1, util.getBMIRank(18.5f).rankIndex);
        assertEquals(2, util.getBMIRank(24f).rankIndex);
        assertEquals(3, util.getBMIRank(28f).rankIndex);
        // With a height given, BMI is worked out from the weight. 69 / 1.7² ≈ 23.9 stays in grade
        // 1, and 70 / 1.7² ≈ 24.2 passes the lower bound of 24 for grade 2.
        assertEquals(1, util.getBMIRank(69f, 170).rankIndex);   // 23.9
        assertEquals(2, util.getBMIRank(70f, 170).rankIndex);   // 24.2
        // waist-hip ratio: men from 0.90, women from 0.85 (a float 0.9f still counts as 0.90)
        assertEquals(0, util.getWhrRank(0.89f, 1).rankIndex);
        assertEquals(1, util.getWhrRank(0.9f, 1).rankIndex);
        assertEquals(1, util.getWhrRank(0.85f, 2).rankIndex);
        // uric acid: 420 for men, 360 for women, 540 high
        UserCache.getInstance().setSex(1);
        // getAURank takes no sex argument, so its limit comes from the sex set in UserCache just
        // above. With sex 1, 420 is still grade 0 and 421 is grade 1.
        assertEquals(0, util.getAURank(420).rankIndex);
        assertEquals(1, util.getAURank(421).rankIndex);
        assertEquals(2, util.getAURank(540).rankIndex);
        UserCache.getInstance().setSex(2);
        // After setSex(2) the limit drops to 360, so 361 already gives grade 1.
        assertEquals(1, util.getAURank(361).rankIndex);
    }
}
