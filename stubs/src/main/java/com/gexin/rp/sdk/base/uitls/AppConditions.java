// Stand-in for the Getui push SDK (com.gexin.rp.sdk, not on Maven Central): app push conditions.
package com.gexin.rp.sdk.base.uitls;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AppConditions {

    public enum OptType { or, and, not }

    @Data
    public static class Condition {
        private final String key;
        private final List<String> values;
        private final OptType optType;
    }

    private final List<Condition> conditions = new ArrayList<>();

    public AppConditions addCondition(String key, List<String> values, OptType optType) {
        conditions.add(new Condition(key, values, optType));
        return this;
    }
}
