/*
 * Handles device reports. Identifiers become lowercase MD5 hex keyed by type, and any registered
 * key finds an existing device; the device row is then inserted, or rewritten only when one of its
 * five content hashes differs from the stored ones. Everything runs in one transaction, so the
 * device write and the identifier registration commit or roll back together. buildReport must run
 * before the lookup, and toEntity before the hash comparison.
 */
package com.zennerix.foundation.base.equipment;

import com.alibaba.fastjson.JSON;
import com.zennerix.foundation.base.bo.EquipmentInfoHashCodeBO;
import com.zennerix.foundation.base.bo.EquipmentIdentifyBO;
import com.zennerix.foundation.base.bo.EquipmentReportBO;
import com.zennerix.foundation.base.dto.EquipmentInfoDTO;
import com.zennerix.foundation.base.entity.EquipmentInfoEntity;
import com.zennerix.foundation.base.mapper.EquipmentInfoMapper;
import com.zennerix.foundation.base.param.EquipmentReportParam;
import com.zennerix.newidea.component.bo.Message;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.DigestUtils;

/**
 * 设备上报：按设备标识的MD5归到同一设备，返回设备唯一ID
 */
@Service
@AllArgsConstructor
@Slf4j
public class EquipmentService {

    private final EquipmentInfoMapper equipmentInfoMapper;

    /**
     * 任一标识已登记即为同一设备，上报内容有变化才更新；新出现的标识登记到该设备
     */
    @Transactional(rollbackFor = Exception.class)
    public Message reportEquipment(EquipmentReportParam param) {
        EquipmentReportBO report = buildReport(param);
        // An empty map means no identifier, raw or MD5, was non-blank; nothing is written in that
        // case.
        if (report.getMd5IdentifyParamMap().isEmpty()) {
            return Message.build(false, "设备标识不能为空");
        }
        EquipmentInfoEntity equipment = toEntity(param);
        // The lookup key is the MD5 map, not the raw values, so a client that sends only imeiMd5
        // still matches a device that once sent the raw imei.
        Long equipmentId = equipmentInfoMapper.selectIdByIdentify(report.getMd5IdentifyParamMap());
        report.setIsNewDevice(equipmentId == null);
        if (equipmentId == null) {
            // The insert must fill equipment.id with the generated key, because that id is read
            // back below for the report and the identifier rows.
            equipmentInfoMapper.insert(equipment);
        } else {
            equipment.setId(equipmentId);
            // A difference in any of the five hashes, for example a new app list, triggers the
            // update; an identical report leaves the device row untouched.
            if (!hashCodeOf(equipment).equals(hashCodeOf(equipmentInfoMapper.selectById(equipmentId)))) {
                equipmentInfoMapper.updateById(equipment);
            }
        }
        report.setEquipmentId(equipment.getId());
        // Runs for both new and known devices, after the id is settled, so identifiers first seen
        // in this report are attached to the device.
        equipmentInfoMapper.insertIdentify(equipment.getId(), report.getMd5IdentifyParamMap());
        log.debug("equipment report: {}", report);
        EquipmentInfoDTO dto = new EquipmentInfoDTO();
        dto.setEquipmentId(report.getEquipmentId());
        dto.setNewDevice(report.getIsNewDevice());
        return Message.build(true).addParam("resultDTO", dto);
    }

    /**
     * 原始标识取MD5；只传了MD5值的标识直接使用
     */
    private static EquipmentReportBO buildReport(EquipmentReportParam param) {
        EquipmentIdentifyBO identify = param.getIdentify() == null ? new EquipmentIdentifyBO() : param.getIdentify();
        // Each row holds the type, the raw value and the client-supplied MD5; oaid, mac and iosId
        // accept only raw values, so their third slot is null.
        String[][] identifies = {{"imei", identify.getImei(), identify.getImeiMd5()},
                {"androidId", identify.getAndroidId(), identify.getAndroidIdMd5()}, {"oaid", identify.getOaid(), null},
                {"mac", identify.getMac(), null}, {"idfa", identify.getIdfa(), identify.getIdfaMd5()}, {"iosId", identify.getIosId(), null}};
        Map<String, String> identifyMap = new LinkedHashMap<>();
        Map<String, String> md5Map = new LinkedHashMap<>();
        for (String[] i : identifies) {
            // A raw value wins over a supplied MD5 of the same type; keys take the form imeiMd5,
            // in the fixed order kept by LinkedHashMap.
            if (StringUtils.isNotBlank(i[1])) {
                identifyMap.put(i[0], i[1]);
                // Hashes the UTF-8 bytes to 32 lowercase hex characters, which matches a client
                // MD5 of the same value after its lowercasing below.
                md5Map.put(i[0] + "Md5", DigestUtils.md5DigestAsHex(i[1].getBytes(StandardCharsets.UTF_8)));
            } else if (StringUtils.isNotBlank(i[2])) {
                md5Map.put(i[0] + "Md5", i[2].toLowerCase());
            }
        }
        // identifyMap holds the raw values; reportEquipment itself reads only the MD5 map.
        return new EquipmentReportBO(null, null, param, identifyMap, md5Map);
    }

    private static EquipmentInfoEntity toEntity(EquipmentReportParam param) {
        EquipmentInfoEntity e = new EquipmentInfoEntity();
        e.setPlatform(param.getPlatform());
        e.setBrand(param.getBrand());
        e.setModel(param.getModel());
        e.setOsVersion(param.getOsVersion());
        e.setChannel(param.getChannel());
        // Without appExt, both permission flags stay null.
        if (param.getAppExt() != null) {
            e.setEnableNotification(param.getAppExt().getEnableNotification());
            e.setEnableContactsList(param.getAppExt().getEnableContactsList());
        }
        // Lists are stored as fastjson JSON arrays; a null list stays null rather than becoming
        // [].
        e.setAppList(param.getAppList() == null ? null : JSON.toJSONString(param.getAppList()));
        e.setAddressBook(param.getAddressBook() == null ? null : JSON.toJSONString(param.getAddressBook()));
        // Objects.hash depends on argument order, and all-null fields still give a fixed value, so
        // the same empty profile always hashes the same.
        e.setInfoHash(Objects.hash(param.getPlatform(), param.getBrand(), param.getModel(), param.getOsVersion(), param.getChannel()));
        // Objects.hashCode yields 0 for a null part.
        e.setIdentifyHash(Objects.hashCode(param.getIdentify()));
        e.setAppExtHash(Objects.hashCode(param.getAppExt()));
        e.setAppListHash(Objects.hashCode(param.getAppList()));
        e.setAddressBookHash(Objects.hashCode(param.getAddressBook()));
        return e;
    }

    private static EquipmentInfoHashCodeBO hashCodeOf(EquipmentInfoEntity e) {
        // Packs the five hashes into one value object; reportEquipment compares two of these with
        // equals.
        return EquipmentInfoHashCodeBO.builder().equipmentInfoHashCode(e.getInfoHash())
                .equipmentIdentifyHashCode(e.getIdentifyHash()).equipmentAppExtHashCode(e.getAppExtHash())
                .appListHashCode(e.getAppListHash()).addressBookHashCode(e.getAddressBookHash()).build();
    }
}
