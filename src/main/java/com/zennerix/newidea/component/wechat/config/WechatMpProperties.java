/*
 * Binds configuration under thirdparty.wechat.mp into a relation map, a list of account settings
 * and a master alias as a Spring Boot properties bean. The accessors, equals, hashCode and
 * toString are written out by hand, and Lombok's @Data skips generating any method the class
 * already declares.
 */
package com.zennerix.newidea.component.wechat.config;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "thirdparty.wechat.mp")
public class WechatMpProperties {

	/**
	 * Both collections start empty, so reading them with no configuration gives empty values
	 * rather than null; a setter can still store null, which equals and hashCode handle.
	 */
	private Map<String, String> relation = Maps.newHashMap();
	private List<WechatMpAccount> accounts = Lists.newArrayList();
	private String masterMpAlias;

	public Map<String, String> getRelation() {
        return relation;
    }

    public List<WechatMpAccount> getAccounts() {
        return accounts;
    }

    public String getMasterMpAlias() {
        return masterMpAlias;
    }

    public void setRelation(Map<String, String> relation) {
        this.relation = relation;
    }

    public void setAccounts(List<WechatMpAccount> accounts) {
        this.accounts = accounts;
    }

    public void setMasterMpAlias(String masterMpAlias) {
        this.masterMpAlias = masterMpAlias;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WechatMpProperties)) return false;
        WechatMpProperties other = (WechatMpProperties) o;
        // Asks the other object as well, so a subclass whose canEqual refuses this type keeps
        // equality symmetric.
        if (!other.canEqual(this)) return false;
        Object this$relation = this.getRelation();
        Object other$relation = other.getRelation();
        if (this$relation == null ? other$relation != null : !this$relation.equals(other$relation)) return false;
        Object this$accounts = this.getAccounts();
        Object other$accounts = other.getAccounts();
        if (this$accounts == null ? other$accounts != null : !this$accounts.equals(other$accounts)) return false;
        Object this$masterMpAlias = this.getMasterMpAlias();
        Object other$masterMpAlias = other.getMasterMpAlias();
        if (this$masterMpAlias == null ? other$masterMpAlias != null : !this$masterMpAlias.equals(other$masterMpAlias))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WechatMpProperties;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal objects hash equally, and a
        // null field adds 43. A default instance with an empty map (hash 0), an empty list (hash
        // 1) and a null alias gives ((1*59+0)*59+1)*59+43 = 205481.
        final int PRIME = 59;
        int result = 1;
        Object $relation = this.getRelation();
        result = result * PRIME + ($relation == null ? 43 : $relation.hashCode());
        Object $accounts = this.getAccounts();
        result = result * PRIME + ($accounts == null ? 43 : $accounts.hashCode());
        Object $masterMpAlias = this.getMasterMpAlias();
        result = result * PRIME + ($masterMpAlias == null ? 43 : $masterMpAlias.hashCode());
        return result;
    }

    public String toString() {
        return "WechatMpProperties(relation=" + this.getRelation() + ", accounts=" + this.getAccounts() + ", masterMpAlias=" + this.getMasterMpAlias() + ")";
    }
}
