package com.mivorio.dev689035.app711101;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The market this build is for comes from the settings in res/values.
 */
public final class MarketUtils {
    private MarketUtils() {
    }

    private static String market() {
        // Needs MivorioApplication.onCreate to have run; until then getInstance() returns null.
        return MivorioApplication.getInstance().getString(R.string.market);
    }

    public static boolean isAmazonMarket() {
        return "amazon".equals(market());
    }

    public static boolean isAlternativeMarket() {
        // Any value other than "google" or "amazon" counts as an alternative market.
        return !"google".equals(market()) && !isAmazonMarket();
    }

    public static boolean isRestrictedMarket() {
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.market_restricted);
    }

    /**
     * The alternative market's link for the sublink's package, or "" when there is none.
     */
    public static String getAlternativeMarketLink(Context context, String sublink) {
        String prefix = context.getString(R.string.alternative_market_link_prefix);
        String packageName = extractPackageName(sublink);
        // Both parts are required; e.g. prefix P with "details?id=a.b" gives P + "a.b".
        if (prefix.length() == 0 || packageName.length() == 0) {
            return "";
        }
        return prefix + packageName;
    }

    /**
     * The id of a "details?id=..." sublink, else "".
     */
    public static String extractPackageName(String sublink) {
        // Only the details form carries a package; "developer?id=..." gives "" even though it has
        // an id.
        if (!sublink.startsWith("details?")) {
            return "";
        }
        // Uri.parse reads the query even without a scheme; with repeated ids, the first one wins.
        String id = Uri.parse(sublink).getQueryParameter("id");
        return id == null ? "" : id;
    }

    /**
     * Opens url, else webUrl, else tells the user that neither could be opened.
     */
    public static void openLink(Context context, String url, String webUrl) {
        try {
            // Only ActivityNotFoundException moves on to webUrl; any other exception from
            // startActivity propagates.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A chooser that shares this app's web store link.
     */
    public static Intent getShareIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Always the Google Play web link, whatever market this build is for.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(shareIntent, context.getString(R.string.share_using));
    }
}
