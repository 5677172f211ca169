package com.zennerix.config;

import com.github.xiaoymin.swaggerbootstrapui.annotations.EnableSwaggerBootstrapUI;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
@EnableSwaggerBootstrapUI
public class SwaggerConfiguration {

    /**
     * Falls back to 1.1.0 when swagger.api.version is unset.
     */
    @Value("${swagger.api.version:1.1.0}")
    private String version;


    @Bean
    public Docket baseApiDocket() {
        String groupName = "1.应用基础信息接口";
        ApiInfo apiInfo = new ApiInfoBuilder()
                .title(groupName)
                .contact(new Contact("Sample Maintainer", "", "maintainer@mail.example"))
                .version(version)
                .build();
        // basePackage matches by package prefix, so only controllers under the api package land in
        // this group; the manage package goes to the other one.
        return commonSetting(new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo)
                .groupName(groupName)
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.zennerix.foundation.base.api"))
                .paths(PathSelectors.any())
                .build());
    }

    @Bean
    public Docket baseManageDocket() {
        // Group names must differ between Docket beans, because springfox keys each documentation
        // group by this name.
        String groupName = "1.应用基础信息管理接口";
        ApiInfo apiInfo = new ApiInfoBuilder()
                .title(groupName)
                .contact(new Contact("Sample Maintainer", "", "maintainer@mail.example"))
                .version(version)
                .build();
        return commonSetting(new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo)
                .groupName(groupName)
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.zennerix.foundation.base.manage"))
                .paths(PathSelectors.any())
                .build());
    }


    /**
     * Applied to every group so the docs list only the responses the controllers declare, not
     * springfox's built-in default status messages.
     */
    private Docket commonSetting(Docket docket) {
        return docket.useDefaultResponseMessages(false);
    }

}
