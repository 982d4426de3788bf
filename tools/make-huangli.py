#!/usr/bin/env python3
"""Writes src/main/assets/huangli.zip: the almanac database (one SQLite file) that
app.almanac.AlmanacDatabaseHelper unzips and AlmanacDao reads. Run: python3 tools/make-huangli.py

The rules it follows:
- IndexTable(_Date, jx, gz): one row a day, 2020-01-01 to 2035-12-31 (the years that
  app.wheel.DatePickerDialog offers). gz is the day's stem-branch in the sixty-day cycle
  (2000-01-01 is 戊午). jx is the day's officer of the twelve (建除十二神):
  建 on the day whose branch is the month's branch, then 除, 满, ... in branch order. The month is
  the solar-term month (寅 from 立春, sun at 315°, each 30° the next), taken in China time (UTC+8).
- YJData(jx, gz, ji, yi): one row for each officer and stem-branch. 宜 and 忌 are the officer's
  (OFFICERS below); the day stem's and branch's taboos (彭祖百忌) are added to 忌 and taken out of 宜.
- huanglijixiong(id, jx, gz, js, xs): one row for each officer and stem-branch. The month branch
  follows from the two (day branch less the officer's place). The day's deity of the twelve
  (青龙, 明堂, ...) starts with 青龙 on 子 in 寅 and 申 months, two branches later each month after;
  the six lucky ones (黄道) go to js, the six unlucky ones (黑道) to xs, the other field says 无.
- advices(AutoCode, Code, dayGz, fetus): one row for each stem-branch, Code its place in the cycle
  from 1 (甲子); fetus (胎神) joins the place of the stem (甲己 门, 乙庚 碓磨, 丙辛 厨灶, 丁壬 仓库,
  戊癸 房床) and of the branch (子午 碓, 丑未 厕, 寅申 炉, 卯酉 门, 辰戌 栖, 巳亥 床), a place
  once (癸亥 占房床).
"""
import datetime
import math
import os
import sqlite3
import tempfile
import zipfile

STEMS = "甲乙丙丁戊己庚辛壬癸"
BRANCHES = "子丑寅卯辰巳午未申酉戌亥"
OFFICERS = [
    ("建", "出行 上任 会友", "动土 开仓 嫁娶"),
    ("除", "扫舍 求医 沐浴", "嫁娶 远行"),
    ("满", "祭祀 开市 纳财", "上任 栽种"),
    ("平", "修造 涂泥", "开渠 栽种"),
    ("定", "嫁娶 纳畜 订盟", "诉讼 出行"),
    ("执", "捕捉 祭祀", "开市 移徙"),
    ("破", "求医 破屋", "嫁娶 开市 出行"),
    ("危", "安床 祭祀", "登高 行船"),
    ("成", "开市 嫁娶 入学", "诉讼"),
    ("收", "纳财 入学", "安葬 出行"),
    ("开", "开市 嫁娶 出行 入学", "安葬 动土"),
    ("闭", "筑堤 安葬", "开市 出行 求医"),
]
STEM_TABOOS = ["开仓", "栽种", "修灶", "剃头", "受田", "破券", "经络", "合酱", "泛水", "诉讼"]
BRANCH_TABOOS = ["问卜", "冠带", "祭祀", "穿井", "哭泣", "远行", "苫盖", "服药", "安床", "会客", "吃犬", "嫁娶"]
DEITIES = ["青龙", "明堂", "天刑", "朱雀", "金匮", "天德", "白虎", "玉堂", "天牢", "玄武", "司命", "勾陈"]
LUCKY = {"青龙", "明堂", "金匮", "天德", "玉堂", "司命"}
STEM_FETUS = ["门", "碓磨", "厨灶", "仓库", "房床"]
BRANCH_FETUS = ["碓", "厕", "炉", "门", "栖", "床"]


def sun_longitude(jd):
    n = jd - 2451545.0
    g = math.radians(357.528 + 0.9856003 * n)
    return (280.460 + 0.9856474 * n + 1.915 * math.sin(g) + 0.020 * math.sin(2 * g)) % 360


def cycle_name(i):
    return STEMS[i % 10] + BRANCHES[i % 12]


def main():
    out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "huangli.zip")
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "Huangli")
        db = sqlite3.connect(path)
        db.execute("CREATE TABLE IndexTable (_Date TEXT PRIMARY KEY, jx TEXT, gz TEXT)")
        db.execute("CREATE TABLE YJData (jx TEXT, gz TEXT, ji TEXT, yi TEXT)")
        db.execute("CREATE TABLE huanglijixiong (id INTEGER PRIMARY KEY, jx TEXT, gz TEXT, js TEXT, xs TEXT)")
        db.execute("CREATE TABLE advices (AutoCode INTEGER PRIMARY KEY, Code INTEGER, dayGz TEXT, fetus TEXT)")
        day = datetime.date(2020, 1, 1)
        while day <= datetime.date(2035, 12, 31):
            jdn = day.toordinal() + 1721425
            cycle = (jdn + 49) % 60
            term_month = int(((sun_longitude(jdn + 0.5 - 8 / 24.0) - 315) % 360) // 30)
            officer = (cycle % 12 - (term_month + 2)) % 12
            db.execute("INSERT INTO IndexTable VALUES (?, ?, ?)", (day.isoformat(), OFFICERS[officer][0], cycle_name(cycle)))
            day += datetime.timedelta(days=1)
        row = 0
        for officer, (name, yi, ji) in enumerate(OFFICERS):
            for cycle in range(60):
                taboos = [STEM_TABOOS[cycle % 10], BRANCH_TABOOS[cycle % 12]]
                yi_words = [w for w in yi.split() if w not in taboos]
                ji_words = ji.split() + [w for w in taboos if w not in ji.split()]
                db.execute("INSERT INTO YJData VALUES (?, ?, ?, ?)", (name, cycle_name(cycle), " ".join(ji_words), " ".join(yi_words)))
                month_branch = (cycle % 12 - officer) % 12
                deity = DEITIES[(cycle % 12 - 2 * ((month_branch - 2) % 6)) % 12]
                row += 1
                db.execute("INSERT INTO huanglijixiong VALUES (?, ?, ?, ?, ?)", (row, name, cycle_name(cycle),
                           deity if deity in LUCKY else "无", "无" if deity in LUCKY else deity))
        for cycle in range(60):
            stem, branch = STEM_FETUS[cycle % 5], BRANCH_FETUS[cycle % 6]
            fetus = "占" + stem + ("" if branch in stem else branch)
            db.execute("INSERT INTO advices VALUES (?, ?, ?, ?)", (cycle + 1, cycle + 1, cycle_name(cycle), fetus))
        db.commit()
        db.execute("VACUUM")
        db.close()
        info = zipfile.ZipInfo("Huangli", date_time=(2020, 1, 1, 0, 0, 0))
        info.compress_type = zipfile.ZIP_DEFLATED
        with zipfile.ZipFile(out, "w") as z, open(path, "rb") as f:
            z.writestr(info, f.read())


if __name__ == "__main__":
    main()
