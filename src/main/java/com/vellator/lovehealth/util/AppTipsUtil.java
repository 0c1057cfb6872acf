/*
 * Builds SpannableStrings in which chosen phrases are coloured with the app's green and made
 * clickable through NoUnderLineClickSpan. Each builder finds a phrase with indexOf, spans it from
 * its start up to its start plus its length, and adds a click span and a colour span over that
 * same range. The terms and privacy phrases open TermsOfVellatorWebviewActivity through
 * toServiceInfo or toSecretInfo, and URL matches are passed to toLink.
 */
package com.vellator.lovehealth.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dravodor.android.util.StringUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.TermsOfVellatorWebviewActivity;
import com.vellator.lovehealth.view.NoUnderLineClickSpan;

import java.util.List;

public class AppTipsUtil {
    public static SpannableString getTipsString(final Context context){
        int greenColor = context.getResources().getColor(R.color.cybase_green_22c927);
        String appName = context.getString(R.string.app_full_name);
        // The app name fills both placeholders here, and the clickable service phrase below is
        // formatted with the same name, so indexOf can find it word for word in this text.
        String tipsLink = context.getString(R.string.login_tips_new, appName, appName);
        final SpannableString spanTips = new SpannableString(tipsLink);

        String linkTermsServiceStr = context.getString(R.string.login_tips_clickable, appName);
        final String linkTermsSecretStr = context.getString(R.string.login_tips_clickable2);
        // The phrases must occur in the tips text: if one is missing, indexOf returns -1 and
        // setSpan rejects the negative start with an exception.
        int start1 = tipsLink.indexOf(linkTermsServiceStr);
        int end1 = start1 + linkTermsServiceStr.length();

        int start2 = tipsLink.indexOf(linkTermsSecretStr);
        int end2 = start2 + linkTermsSecretStr.length();

        // The service phrase keeps NoUnderLineClickSpan's own onClick, while the privacy phrase
        // overrides it to open the privacy page.
        spanTips.setSpan(new NoUnderLineClickSpan(tipsLink, context), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanTips.setSpan(new NoUnderLineClickSpan(tipsLink, context) {
            @Override
            public void onClick(View widget) {
                toSecretInfo(context);
            }
        }, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Both ranges use SPAN_INCLUSIVE_EXCLUSIVE, so text typed at a range's start takes the
        // colour and text typed at its end does not; for example, a phrase at index 10 with 6
        // characters is coloured over 10 to 15.
        spanTips.setSpan(new ForegroundColorSpan(greenColor), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanTips.setSpan(new ForegroundColorSpan(greenColor), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanTips;
    }
    public static SpannableString getPhoneString(String strdata, final Context context){
        int greenColor = context.getResources().getColor(R.color.cybase_green_22c927);
        final SpannableString spanTips = new SpannableString(strdata);
        // Each URL that StringUtil.matchUrls returns gets its own click span, which captures that
        // URL and hands it to toLink.
        List<String> uris = StringUtil.matchUrls(strdata);
        for (int i = 0; i < uris.size(); i++) {
            final String clickable = uris.get(i);
            // indexOf finds only the first occurrence, so a URL that appears twice gets both of
            // its spans on that first position.
            int start = strdata.indexOf(clickable);
            int end = start + clickable.length();
            spanTips.setSpan(new NoUnderLineClickSpan(strdata, context) {
                @Override
                public void onClick(View widget) {
                    toLink(context, clickable);
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTips.setSpan(new ForegroundColorSpan(greenColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanTips;
    }
    public static SpannableString getHelpString(String strdata, final Context context){
        int greenColor = context.getResources().getColor(R.color.cybase_green_22c927);
        final SpannableString spanTips = new SpannableString(strdata);
        int start = strdata.indexOf("使用帮助");
        // The fixed 4 is the length of the searched phrase; for "查看使用帮助", start is 2 and end is 6.
        int end = start + 4;
        spanTips.setSpan(new NoUnderLineClickSpan(strdata, context) {
            @Override
            public void onClick(View widget) {
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanTips.setSpan(new ForegroundColorSpan(greenColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanTips;
    }
    public static void toSecretInfo(Context context) {
        // Differs from toServiceInfo only in passing true to the same activity launcher.
        TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(context, true);
    }

    public static void toServiceInfo(Context context) {
        TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(context);
    }

    public static void toLink(Context context, String link) {
    }
    public static SpannableString getUserSecretString(final Context context, String secretInfo) {
        int greenColor = context.getResources().getColor(R.color.cybase_green_22c927);
        final SpannableString spanTips = new SpannableString(secretInfo);
        String linkTermsServiceStr = context.getString(R.string.user_service_link);
        String linkTermsSecretStr = context.getString(R.string.secret_link);
        // Both link strings come from resources and must appear in secretInfo exactly as written,
        // or the span start becomes -1.
        int start1 = secretInfo.indexOf(linkTermsServiceStr);
        int end1 = start1 + linkTermsServiceStr.length();
        int start2 = secretInfo.indexOf(linkTermsSecretStr);
        int end2 = start2 + linkTermsSecretStr.length();

        // Service and privacy phrases each get their own click override, unlike getTipsString,
        // where the service phrase keeps the base onClick.
        spanTips.setSpan(new NoUnderLineClickSpan(secretInfo, context) {
            @Override
            public void onClick(View widget) {
                toServiceInfo(context);
            }
        }, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanTips.setSpan(new NoUnderLineClickSpan(secretInfo, context) {
            @Override
            public void onClick(View widget) {
                toSecretInfo(context);
            }
        }, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanTips.setSpan(new ForegroundColorSpan(greenColor), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanTips.setSpan(new ForegroundColorSpan(greenColor), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanTips;
    }
}
