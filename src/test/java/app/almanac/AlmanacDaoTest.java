package app.almanac;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlmanacDaoTest {

    @Test
    public void unzipsTheAssetIntoTheDatabasesFolderAndReadsADay() {
        Context context = RuntimeEnvironment.getApplication();
        AlmanacDao dao = new AlmanacDao();
        // 15 December 2026 is a 癸亥 day and the 闭 officer of the 子 month.
        assertEquals("筑堤 安葬|开市 出行 求医 诉讼 嫁娶", dao.queryDayYiJi("2026-12-15", context));
        assertEquals("无|朱雀", dao.queryDayJiXiong("2026-12-15", context));
        assertEquals("占门碓", dao.queryAdvice(1, "甲子", context));
        // 癸 and 亥 both name the bed: it is named once.
        assertEquals("占房床", dao.queryAdvice(60, "癸亥", context));
        // Days outside the database's years have no row.
        assertEquals("", dao.queryDayYiJi("2040-01-01", context));
    }
}
