/*
 * Lombok data holder with two string arrays, name and type.
 */
package com.zennerix.newidea.component.geo.dto;

import lombok.Data;

@Data
public class NeighborhoodDTO {
    private String[] name;
    private String[] type;
}
