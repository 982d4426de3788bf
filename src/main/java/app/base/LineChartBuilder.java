/*
 * Configures a non-interactive line chart and builds its data from the weather forecasts of up to
 * three cities. setupChart turns off touch, drag, zoom and both Y axes, and installs an X-axis
 * formatter that maps each integer x index to a day label. buildLineData makes one curve per city
 * from its first seven daily temperatures, with x values 0 to 6 that match those label indexes.
 * The labels come only from the first city in the list. They are rebuilt from dataList on every
 * formatter call, so later edits to dataList change them.
 */
package app.base;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import app.util3.DateUtil;
import app.util3.StringUtils;
import app.weather.city.CityWeather;
import app.weather.city.ForecastDay;
import app.zoom.ZoomState;
import chartdata.LineData;
import chartdata.LineDataSet;
import components.AxisBase;
import components.Legend;
import components.XAxis;
import formatter.IAxisValueFormatter;
import formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LineChartBuilder {
    public LineChart chart;
    public List<CityWeather> dataList;

    public String[] lineColors = {"#39AF81", "#e39d37", "#71a7f8"};

    public LineChartBuilder(List<CityWeather> list, LineChart chart) {
        this.dataList = list;
        this.chart = chart;
    }

    // 供匿名格式化器获取日期标签
    public static List getLabels(LineChartBuilder builder) {
        return builder.buildDateLabels();
    }

    public LineChart setupChart() {
        //表格上的描述显示内容
        chart.getDescription().setEnabled(false);
        //不允许触摸表格
        chart.setTouchEnabled(false);
        //表格是否能拖动
        chart.setDragEnabled(false);
        chart.setDragDecelerationEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.9f);
        //表格是否能缩放
        chart.setScaleEnabled(false);
        //表格背景边框
        chart.setDrawGridBackground(false);
        //表格里面的线条数据是否突出显示
        chart.setHighlightPerDragEnabled(false);
        //表格是否能双指缩放
        chart.setPinchZoom(false);


        //设置图例的样式与位置
        Legend legend = chart.getLegend();
        //形状
        legend.setForm(Legend.LegendForm.CIRCLE);
        //文字
        legend.setTypeface(Typeface.DEFAULT_BOLD);
        //大小
        legend.setTextSize(11f);
        //颜色
        legend.setTextColor(Color.parseColor("#607D8B"));
        //位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //位置的排版
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //方向模式
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);


        //Y轴右不显示
        chart.getAxisRight().setEnabled(false);
        //Y轴左不显示
        chart.getAxisLeft().setEnabled(false);

        //x轴的设置
        XAxis xAxis = chart.getXAxis();
        //设置X轴样式位置在下
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //字体颜色
        xAxis.setTextColor(Color.parseColor("#607D8B"));
        //字体大小
        xAxis.setTextSize(11f);
        //偏移量
        xAxis.setYOffset(0f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setGranularity(1f);

        //设置X轴坐标值的样式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated to an index. Any index outside the label list
                // shows an empty string, including when fewer than seven labels were built.
                List labels = getLabels(LineChartBuilder.this);
                int index = (int) value;
                if (index >= labels.size() || index < 0) return "";
                return (String) labels.get(index);
            }
        });

        return chart;
    }

    public final List<String> buildDateLabels() {
        List<String> labels = new ArrayList<>();
        // Only the first city's dates are used, and dataList must be non-empty here, since get(0)
        // runs before any check.
        List<ForecastDay> forecasts = dataList.get(0).getForecasts();
        // Requires at least 7 forecasts, the number of days used.
        if (null != forecasts && forecasts.size() >= 7) {
            for (int i = 0; i < 7; i++) {
                ForecastDay dayData = forecasts.get(i);
                String date = dayData.getDate();
                // Dates that are blank or contain no '-' are skipped, so the list can hold fewer
                // than seven labels, and later labels shift to lower indexes.
                if (!StringUtils.isBlank(date) && date.contains("-")) {
                    String[] split = date.split("-");
                    Calendar day = Calendar.getInstance();
                    day.set(Calendar.YEAR, Integer.parseInt(split[0]));
                    // Calendar months are zero-based, so the parsed month is reduced by one. Each
                    // part must be numeric, or parseInt throws NumberFormatException.
                    day.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
                    day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
                    Calendar dayTarget = Calendar.getInstance();
                    // The day difference from the current date picks the label: 0 gives "今天", 1
                    // gives "昨天", -1 gives "明天", and any other value gives month/day from the
                    // split parts.
                    int compareDay = DateUtil.daysBetween(day, dayTarget);
                    labels.add(compareDay == 0 ? "今天" : compareDay == 1 ? "昨天" : compareDay == -1 ? "明天" :
                            (split.length > 2 ? (split[1] + "/" + split[2]) : ""));
                }
            }
        }
        return labels;
    }

    /**
     * 生成折线数据
     */
    public LineData buildLineData() {
        LineData data;
        // An empty or null city list gives null rather than an empty LineData.
        if (dataList == null || dataList.size() == 0) return null;
        List<Entry> entries;
        data = new LineData();
        for (int j = 0; j < dataList.size(); j++) {
            // Only list indexes 0 to 2 are drawn, one for each entry of lineColors.
            if (j > 2) continue;
            CityWeather cityData = dataList.get(j);
            if (null == cityData) continue;
            List<ForecastDay> forecasts = cityData.getForecasts();
            // A city with fewer than seven forecasts is skipped, and the cities that remain keep
            // the color of their list position.
            if (null == forecasts || forecasts.size() <= 6) continue;
            entries = new ArrayList<>();

            for (int i = 0; i < 7; i++) {
                // Each day's temperature string must parse as an integer, or Integer.valueOf
                // throws.
                entries.add(new Entry(i, Integer.valueOf(forecasts.get(i).getTempDay())));
            }
            LineDataSet set = new LineDataSet(entries, cityData.getCityName());
            set.setColor(Color.parseColor(lineColors[j]));
            set.setCircleColor(Color.parseColor(lineColors[j]));
            set.setLineWidth(2f);
            set.setCircleRadius(3f);
            //曲线模式
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setValueTextColor(Color.parseColor(lineColors[j]));
            data.addDataSet(set);
        }
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ZoomState viewPortHandler) {
                // Point labels drop the fraction: 23.7 shows as "23°".
                return (int) value + "°";
            }
        });
        return data;
    }
}
