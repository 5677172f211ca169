/*
 * Holds one video id; Lombok equality on it drives video dedup.
 */
package com.zennerix.newidea.dto;

import lombok.Data;

@Data
public class VideoDto {
    private Long id;
}
