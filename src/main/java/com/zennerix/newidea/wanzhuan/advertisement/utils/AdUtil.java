/*
 * Returns a new, empty ArrayList on every call, whatever num and adType are, so callers can add to
 * it.
 */
package com.zennerix.newidea.wanzhuan.advertisement.utils;

import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;

import java.util.ArrayList;
import java.util.List;

public class AdUtil {
	public static List<AdvertDTO> get3rdAds(int num, Byte adType) {
		List<AdvertDTO> result = new ArrayList<AdvertDTO>();
		return result;
	}
}
