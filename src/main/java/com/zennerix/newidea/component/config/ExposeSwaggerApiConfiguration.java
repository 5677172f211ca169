/*
 * Builds springfox Swagger 2 dockets and publishes a summary of each over HTTP. A caller gets a
 * DocketBuilder from exposeApi, exposeManageApi or exposeThirdApi, sets its fields, then calls
 * build. build returns the Docket and also stores a SwaggerConfig in the list for that builder's
 * category. The inner controller returns one of the three lists, chosen by a request parameter.
 * Group names are checked against allModuleSet, which is shared by all three categories, so a name
 * can be registered only once per instance.
 */
package com.zennerix.newidea.component.config;

import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.vo.SwaggerConfig;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

public class ExposeSwaggerApiConfiguration {
    /** 普通接口 */
    private List<SwaggerConfig> apiModuleArray = Lists.newArrayList();
    /** 管理接口 */
    private List<SwaggerConfig> manageApiModuleArray = Lists.newArrayList();
    /** 第三方接口 */
    private List<SwaggerConfig> thirdApiModuleArray = Lists.newArrayList();
    /**
     * Holds every group name accepted so far in any category, so a name already used in one
     * category is rejected in the others too.
     */
    private Set<String> allModuleSet = Sets.newHashSet();

    /** 服务名称 */
    @Value("${spring.application.name}")
    private String applicationName;

    /**
     * A non-static inner class, so it reads the enclosing instance's lists directly and returns
     * those list objects themselves.
     */
    @RestController
    public class ExposeSwaggerApiController {
        @GetMapping("/expose/swagger/fetch")
        public List<SwaggerConfig> apiModule(String type) {
            // A null type is mapped to the empty string so the switch does not throw; a missing
            // parameter or any value other than "manage" or "3rd", such as "abc", returns the
            // ordinary API list.
            switch (type == null ? "" : type) {
                case "manage":
                    return manageApiModuleArray;
                case "3rd":
                    return thirdApiModuleArray;
                default:
                    return apiModuleArray;
            }
        }
    }

    /**
     * The name is checked before the add, so a rejected config never reaches its list.
     */
    protected void addApiModule(SwaggerConfig apiModule) {
        checkRepeat(apiModule.getGroupName());
        apiModuleArray.add(apiModule);
    }

    protected void addManageApiModule(SwaggerConfig manageApiModule) {
        checkRepeat(manageApiModule.getGroupName());
        manageApiModuleArray.add(manageApiModule);
    }

    protected void addThirdApiModule(SwaggerConfig thirdApiModule) {
        checkRepeat(thirdApiModule.getGroupName());
        thirdApiModuleArray.add(thirdApiModule);
    }

    /**
     * Set.add returns false when the name is already present, so a second build with moduleName
     * "user" throws here.
     */
    private void checkRepeat(String apiModule) {
        if (!allModuleSet.add(apiModule)) {
            throw new IllegalArgumentException("不支持定义相同的Module名称，请重命名");
        }
    }

    /**
     * Each call starts a new builder with one category flag set; build reads that flag to choose
     * the list.
     */
    protected DocketBuilder exposeApi() {
        return new DocketBuilder().api();
    }

    protected DocketBuilder exposeManageApi() {
        return new DocketBuilder().manageApi();
    }

    protected DocketBuilder exposeThirdApi() {
        return new DocketBuilder().thirdApi();
    }

    /**
     * An inner class, so build can read applicationName and call the outer add methods; the
     * constructor is private, so builders are obtained through the expose methods.
     */
    public class DocketBuilder {
        private String moduleName;
        private boolean api;
        private boolean manageApi;
        private boolean thirdApi;

        private String version;
        private String description;
        private String scanPackage;
        /**
         * Default author name, used in the Contact when author is never called.
         */
        private String author = "匿名";
        private String authorEmail = "";
        private int order = 0;

        private DocketBuilder() {
        }

        public DocketBuilder moduleName(String moduleName) {
            this.moduleName = moduleName;
            return this;
        }

        public DocketBuilder version(String version) {
            this.version = version;
            return this;
        }

        public DocketBuilder description(String description) {
            this.description = description;
            return this;
        }

        public DocketBuilder scanPackage(String scanPackage) {
            this.scanPackage = scanPackage;
            return this;
        }

        public DocketBuilder author(String author) {
            this.author = author;
            return this;
        }

        public DocketBuilder authorEmail(String authorEmail) {
            this.authorEmail = authorEmail;
            return this;
        }

        public DocketBuilder order(int order) {
            this.order = order;
            return this;
        }

        /**
         * Set only by the matching expose method, not by callers outside the package.
         */
        DocketBuilder api() {
            this.api = true;
            return this;
        }

        DocketBuilder thirdApi() {
            this.thirdApi = true;
            return this;
        }

        DocketBuilder manageApi() {
            this.manageApi = true;
            return this;
        }

        /**
         * Both checks run before registration, so a blank moduleName or scanPackage throws without
         * touching allModuleSet or any list.
         */
        public Docket build() {
            if (StringUtils.isBlank(moduleName)) {
                throw new IllegalArgumentException("moduleName必须配置");
            }
            if (StringUtils.isBlank(scanPackage)) {
                throw new IllegalArgumentException("scanPackage必须配置");
            }

            // 收集Swagger配置
            SwaggerConfig swaggerConfig = new SwaggerConfig();
            swaggerConfig.setGroupName(moduleName);
            swaggerConfig.setOrder(order);
            swaggerConfig.setVersion(version);
            swaggerConfig.setServiceName(applicationName);

            // The config is registered before the Docket is created, so a duplicate group name
            // throws here and no Docket is returned.
            if (api) {
                addApiModule(swaggerConfig);
            }
            if (manageApi) {
                addManageApiModule(swaggerConfig);
            }
            if (thirdApi) {
                addThirdApiModule(swaggerConfig);
            }

            // 通用创建方式
            ApiInfo apiInfo = new ApiInfoBuilder().title(moduleName)
                    .description(description)
                    .contact(new Contact(author, "", authorEmail))
                    .version(version)
                    .build();
            // Only handlers under scanPackage are documented, on any path, and the group name
            // equals the SwaggerConfig group name, so both refer to the same group.
            Docket docket = new Docket(DocumentationType.SWAGGER_2)
                    .apiInfo(apiInfo)
                    .groupName(moduleName)
                    .select()
                    .apis(RequestHandlerSelectors.basePackage(scanPackage))
                    .paths(PathSelectors.any()).build();
            // Turns off springfox's default response messages for this group's operations.
            docket.useDefaultResponseMessages(false);
            return docket;
        }
    }
}
