/*
 * Checks both Lunar outputs for one day; the month argument 1 means February, since
 * GregorianCalendar counts months from 0.
 */
package com.calrenor.commons.api.util;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

class LunarTest {

    @Test
    void lunarNewYear2026() {
        Lunar lunar = new Lunar(new GregorianCalendar(2026, 1, 17));
        assertThat(lunar.toString()).isEqualTo("二〇二六年正月初一");
        assertThat(lunar.getCyclicalDate()).isEqualTo("丙午年 庚寅月 壬戌日");
    }
}
