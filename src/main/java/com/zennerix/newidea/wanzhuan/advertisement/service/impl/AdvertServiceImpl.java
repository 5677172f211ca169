/*
 * Implements AdvertService for Spring by passing each of its four queries straight to the
 * AdvertMapper injected through the constructor, adding no logic of its own.
 */
package com.zennerix.newidea.wanzhuan.advertisement.service.impl;

import com.zennerix.newidea.wanzhuan.advertisement.domain.AdvertMapper;
import com.zennerix.newidea.wanzhuan.advertisement.model.Advert;
import com.zennerix.newidea.wanzhuan.advertisement.model.AdvertDTO;
import com.zennerix.newidea.wanzhuan.advertisement.service.AdvertService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvertServiceImpl implements AdvertService {

	private AdvertMapper advertMapper;

	@Autowired
	public AdvertServiceImpl(AdvertMapper advertMapper) {
		this.advertMapper = advertMapper;
	}
	@Override
	public List<Advert> queryAdByType(Byte type)
	{
		return  advertMapper.queryAdByType(type);
	}

	@Override
	public List<Advert> selectSchedule()
	{
		// AdUpdateScheduledTask reads this list on each run.
		return advertMapper.selectSchedule();
	}

	@Override
	public Advert selectByPrimaryKey(Long id)
	{
		return advertMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<AdvertDTO> getListAds(int size) {
		return advertMapper.getListAds(size);
	}
}
