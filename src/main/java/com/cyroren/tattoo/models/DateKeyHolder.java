/*
 * Gives an integer key for the current local date, with digits laid out as year, month, day,
 * through one shared calculator instance.
 */
package com.cyroren.tattoo.models;

import java.util.Calendar;

public interface DateKeyHolder {
    DateKeyCalculator CALCULATOR = DateKeyCalculator.INSTANCE;

    final class DateKeyCalculator {
        static final DateKeyCalculator INSTANCE = new DateKeyCalculator();

        private DateKeyCalculator() {
        }

        /**
         * 当前日期的key 格式：yyyyMMdd
         */
        public final int todayKey() {
            Calendar c = Calendar.getInstance();
            // Calendar months start at 0, hence the +1; month 3, day 7 of year Y gives Y*10000 +
            // 307.
            return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        }

    }
}
