package com.baidu.bgbedu.main;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The ids whose web view SecondActivity draws in software. */
public class DeviceModelFilterTest {

    @Test
    public void excludesTheTwoModels() {
        assertEquals(Arrays.asList("HUAWEI P7-L00", "vivo x5l"),
                DeviceModelFilter.getInstance().getExcludedModels());
    }
}
