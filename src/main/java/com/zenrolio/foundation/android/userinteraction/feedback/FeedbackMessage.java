/*
 * Collects the content of a feedback email. The constructor captures the user's text, an optional
 * issue string resource, extra params and a rating. It also records app version, label, OS
 * release, device and a timestamp, all fixed at construction. buildEmailBody writes a bracketed
 * header from these values, then a separator and the message body. getVersionTag joins app label
 * and version name. The issue text is resolved in English and shortened to initials through
 * StringFormatter.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.zenrolio.foundation.android.util.AppInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackMessage {
    private final int issueRes;
    private final String messageBody;
    private final List<String> extraParams;
    private final int rating;
    private final String issueText;
    private final String versionName;
    private final int versionCode;
    private final String appLabel;
    private final String osVersion;
    private final String deviceModel;
    private final String manufacturer;
    private final String timestamp;

    public FeedbackMessage(Context context, int issueRes, String messageBody, List<String> extraParams, int rating) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messageBody, "messageBody");
        this.issueRes = issueRes;
        this.messageBody = messageBody;
        this.extraParams = extraParams;
        this.rating = rating;
        String _issueText;
        // -1 means no issue was chosen; the issue text stays empty and buildEmailBody then leaves
        // out its bracket.
        if(this.issueRes == -1) {
            _issueText = "";
        } else {
            // The issue is always reported in English
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.ENGLISH");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            Configuration configuration = resources.getConfiguration();
            // The locale is changed on a copy of the configuration, so the app's own resources
            // keep their locale and only the new context resolves in English.
            Configuration conf = new Configuration(configuration);
            conf.setLocale(locale);
            Context localizedContext = context.createConfigurationContext(conf);
            Intrinsics.checkNotNullExpressionValue(localizedContext, "createConfigurationContext(conf)");
            String string = localizedContext.getString(issueRes);
            Intrinsics.checkNotNullExpressionValue(string, "context.localizedTo(Loca\u2026LISH).getString(issueRes)");
            // HTML is stripped and whitespace trimmed, then at most four words are reduced to
            // upper-cased initials; a resource reading "app crashes on start" gives "ACOS".
            _issueText = StringFormatter.toInitials(StringFormatter.trim(string));
        }
        this.issueText = _issueText;
        this.versionName = AppInfoUtils.getVersionName(context);
        this.versionCode = AppInfoUtils.getVersionCode(context);
        this.appLabel = AppInfoUtils.getAppLabel(context);
        this.osVersion = Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;
        // Uses the US locale so digits don't follow the device locale; the time is when this
        // object was created, not when the body is built.
        String format = new SimpleDateFormat("dd.M.yyyy, HH:mm:ss", Locale.US).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "df.format(Date())");
        this.timestamp = format;
    }

    public final String buildEmailBody() {
        String result;
        List params = this.extraParams;
        String paramsText;
        if(params != null) {
            // An empty list is treated like null, so no brackets are added for it.
            Collection collection = params.isEmpty() ? null : params;
            if(collection != null) {
                // Each param is trimmed and wrapped in brackets with no gaps: " a " and "b" give
                // "[a][b]"; limit -1 means nothing is cut off.
                paramsText = CollectionsKt.joinToString(collection, "][", "[", "]", -1, "...", FeedbackMessageTrimmer.INSTANCE);
            } else {
                paramsText = "";
            }
        } else {
            paramsText = "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PLEASE DON’T REMOVE - ");
        sb.append("[");
        sb.append(this.versionName);
        sb.append(", ");
        sb.append(this.versionCode);
        sb.append(']');
        sb.append("[Android ");
        sb.append(this.osVersion);
        sb.append(']');
        sb.append("[");
        sb.append(this.manufacturer);
        sb.append(' ');
        sb.append(this.deviceModel);
        sb.append(']');
        sb.append("[");
        sb.append(this.timestamp);
        sb.append(']');
        // RF marks feedback with a rating and F without; only -1 counts as no rating.
        sb.append(this.rating != -1 ? "[RF]" : "[F]");
        if (this.issueText.length() > 0) {
            sb.append('[' + this.issueText + ']');
        } else {
            result = "";
            sb.append(result);
        }
        sb.append(paramsText);
        // Separates the machine-readable header line from the user's own text.
        sb.append(" \n ------------------------------ \n\n ");
        sb.append(this.messageBody);
        result = sb.toString();
        return result;
    }

    public final String getVersionTag() {
        return this.appLabel+"-"+this.versionName;
    }

    // Default-arguments constructor: set bits in mask select the default values
    public FeedbackMessage(Context context, int issueRes, String string, List list, int rating, int mask, kotlin.jvm.internal.DefaultConstructorMarker object) {
        // Bits 2, 4, 8 and 16 set issueRes to -1, messageBody to empty, extraParams to null and
        // rating to -1; context has no default.
        this(context, (mask&2) != 0 ? -1 : issueRes, ((mask & 4) != 0) ? "" : string, ((mask & 8) != 0) ? null : list, ((mask & 16) != 0) ? -1 : rating);
    }
}
