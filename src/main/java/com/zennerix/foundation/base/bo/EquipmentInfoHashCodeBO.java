/*
 * A builder-made bean with one nullable Integer hash for each device-data section, so any section
 * can be left unset.
 */
package com.zennerix.foundation.base.bo;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class EquipmentInfoHashCodeBO {

    private Integer equipmentInfoHashCode;

    private Integer equipmentIdentifyHashCode;

    private Integer equipmentAppExtHashCode;

    private Integer appListHashCode;

    private Integer addressBookHashCode;

}
