/*
 * Carries a bury-point report as plain string fields on top of the shared base parameter, with no
 * validation or conversion.
 */
package com.zennerix.foundation.base.param.point;

import com.zennerix.newidea.component.vo.BaseParam;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel("埋点上报入参")
@Data
@EqualsAndHashCode(callSuper = true)
public class BuryPointParam extends BaseParam {
    private String uid;

    private String token;

    private String did;

    private String dtype;

    private String ts;

    private String v;

    private String rtime;

    private String e;

    private String ev;

    private String p;

    private String regchnl;

    private String chnl;

    private String rid;

    private String iid;

    private String ip;

}
