package com.mivorio.dev689035.app711101;

import android.content.Context;
import android.widget.Toast;

public class Market207439
{
    public void runIntent(Context context)
    {
        Context marketContext = context.getApplicationContext();
        String sublink = marketContext.getResources().getString(R.string.Market207439_sublink);
        if (MarketUtils.isAmazonMarket())
        {
            String marketUrl = "amzn://apps/";
            String webMarketUrl = "http://www.amazon.com/gp/mas/dl/";

            String packageName = MarketUtils.extractPackageName(sublink);
            // An empty package name means the sublink gave none, so a toast reports that the link
            // can't be opened.
            if (packageName.length() > 0)
            {
                MarketUtils.openLink(context, marketUrl + packageName, webMarketUrl + packageName);
            }
            else
            {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if (MarketUtils.isAlternativeMarket())
        {
            String alternativeLink = MarketUtils.getAlternativeMarketLink(context, sublink);
            // A null or empty alternative link opens nothing and shows no message.
            if (alternativeLink != null && !alternativeLink.equals(""))
            {
                MarketUtils.openLink(context, alternativeLink, alternativeLink);
            }
        }
        else
        {
            String marketUrl = "market://";
            String webUrl;
            // details? and developer? sublinks go under the apps path on the web, and dev?
            // sublinks do too but over https. Any other sublink goes directly under the store
            // path.
            if (!sublink.startsWith("details?") && !sublink.startsWith("developer?"))
            {
                if (sublink.startsWith("dev?"))
                {
                    webUrl = "https://play.google.com/store/apps/" + sublink;
                }
                else
                {
                    webUrl = "http://play.google.com/store/" + sublink;
                }
            }
            else
            {
                webUrl = "http://play.google.com/store/apps/" + sublink;
            }
            MarketUtils.openLink(context, marketUrl + sublink, webUrl);
        }
    }

}
