/*
 * Receives a device report as a JSON body and turns the service's Message result into a
 * ResponseJson: success yields the DTO the service attached, and failure yields a bad-request
 * style response. The controller keeps no state of its own, and all work on the reported data
 * happens in EquipmentService.
 */
package com.zennerix.foundation.base.api.equipment;

import com.zennerix.foundation.base.dto.EquipmentInfoDTO;
import com.zennerix.foundation.base.equipment.EquipmentService;
import com.zennerix.foundation.base.param.EquipmentReportParam;
import com.zennerix.newidea.component.annotations.ApiVersion;
import com.zennerix.newidea.component.bo.Message;
import com.zennerix.newidea.component.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备相关信息
 *
 */
@Api(tags = "1-01 设备信息上报")
@AllArgsConstructor
@RequestMapping("{version}/base/equipment")
@RestController
@Slf4j
public class EquipmentController {

    private final EquipmentService equipmentService;

    /**
     * 上报设备信息，返回唯一设备标识
     * @param equipmentReportParam  上报的设备信息
     * @return 统一的唯一标识
     */
    @ApiOperation(value = "1-01-1 上报设备信息返回唯一设备标识", notes = "app设备信息上报用于设备归因")
    @PostMapping("report")
    @ApiVersion(1)
    public ResponseJson<EquipmentInfoDTO> reportEquipment(@RequestBody EquipmentReportParam equipmentReportParam){
        Message resultMsg = equipmentService.reportEquipment(equipmentReportParam);
        // The key "resultDTO" is read only on success and must match the name under which
        // EquipmentService stores the EquipmentInfoDTO in the Message.
        if (resultMsg.isSuccess()){
            return ResponseJson.ok(resultMsg.getParam("resultDTO"));
        }
        // On failure only the last message text held in the Message is passed to badReqeuset, so
        // any earlier messages are not returned to the client.
        return ResponseJson.badReqeuset(resultMsg.getLastMessage()).build();
    }

}
