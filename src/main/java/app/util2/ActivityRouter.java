/*
 * Opens a feature screen picked by an AppInfo's id. Each known id is compared exactly, and
 * case-sensitively, against a fixed string, and the matching activity is started from the given
 * context with a plain explicit Intent. An id that matches no branch starts nothing and raises no
 * error. Because no flags are set on the Intent, the launch follows the caller context's normal
 * task behaviour. Adding a feature means adding one more id branch, and ids must stay distinct
 * since the first match wins.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;

import com.u.weather.CompassActivity;
import com.u.weather.game.GameMainActivity;
import com.u.weather.lifeServices.CrazyDreamActivity;
import com.u.weather.lifeServices.FontSwitchActivity;
import com.u.weather.lifeServices.GoldenDataActivity;
import com.u.weather.lifeServices.HoroscopeFortuneActivity;
import com.u.weather.lifeServices.HoroscopePairingActivity;
import com.u.weather.lifeServices.HuangLiActivity;
import com.u.weather.lifeServices.IPLocationActivity;
import com.u.weather.lifeServices.IdiomActivity;
import com.u.weather.lifeServices.LotteryActivity;
import com.u.weather.lifeServices.OilPriceActivity;
import com.u.weather.lifeServices.PhoneLocationActivity;
import com.u.weather.lifeServices.QueryPostCodeActivity;
import com.u.weather.lifeServices.QueryQQActivity;
import com.u.weather.lifeServices.QueryWordActivity;
import com.u.weather.lifeServices.TaxExchangeActivity;
import com.u.weather.lifeServices.TodayHistoryActivity;
import com.u.weather.lifeServices.ZodiacPairingActivity;

import app.model.AppInfo;

public class ActivityRouter {

    public static void openFeature(Context context, AppInfo info) {

        // The id must be non-null, because the first equals call is made on it directly.
        String id = info.getId();

        // For example, "lhl" opens HuangLiActivity, while "LHL" or " lhl" matches nothing.
        if (id.equals("lshjt")) {

            context.startActivity(new Intent(context, TodayHistoryActivity.class));

        } else if (id.equals("zhgjm")) {

            context.startActivity(new Intent(context, CrazyDreamActivity.class));

        } else if (id.equals("lhl")) {

            context.startActivity(new Intent(context, HuangLiActivity.class));

        } else if (id.equals("xzysh")) {

            context.startActivity(new Intent(context, HoroscopeFortuneActivity.class));
        } else if (id.equals("shxpd")) {

            context.startActivity(new Intent(context, ZodiacPairingActivity.class));

        } else if (id.equals("xzpd")) {

            context.startActivity(new Intent(context, HoroscopePairingActivity.class));

        } else if (id.equals("cp")) {
            context.startActivity(new Intent(context, LotteryActivity.class));

        } else if (id.equals("hjshj")) {

            context.startActivity(new Intent(context, GoldenDataActivity.class));

        } else if (id.equals("qqhmcjx")) {

            context.startActivity(new Intent(context, QueryQQActivity.class));

        } else if (id.equals("chycd")) {

            context.startActivity(new Intent(context, IdiomActivity.class));

            // 字体转换
        } else if (id.equals("ztzhh")) {

            context.startActivity(new Intent(context, FontSwitchActivity.class));

            // 归属地
        } else if (id.equals("shjhgshd")) {

            context.startActivity(new Intent(context, PhoneLocationActivity.class));

        } else if (id.equals("ipdzh")) {

            context.startActivity(new Intent(context, IPLocationActivity.class));

            // 汉字查询
        } else if (id.equals("hzchx")) {

            context.startActivity(new Intent(context, QueryWordActivity.class));

            // 邮编查询
        } else if (id.equals("ybchx")) {

            context.startActivity(new Intent(context, QueryPostCodeActivity.class));

            // 国内油价
        } else if (id.equals("gnyj")) {

            context.startActivity(new Intent(context, OilPriceActivity.class));

            // 汇率
        } else if (id.equals("hl")) {

            context.startActivity(new Intent(context, TaxExchangeActivity.class));

            // 智能罗盘
        } else if (id.equals("znz")) {

            context.startActivity(new Intent(context, CompassActivity.class));

        } else if (id.equals("24dian")) {

            // The last branch is the only one leading to the game package; any id after it in the
            // chain is ignored.
            context.startActivity(new Intent(context, GameMainActivity.class));

        }
    }

}
