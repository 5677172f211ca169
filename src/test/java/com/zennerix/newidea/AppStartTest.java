/*
 * Starts App under the newidea profile on a random port and checks over HTTP that the actuator
 * health endpoint reports UP.
 */
package com.zennerix.newidea;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest(classes = App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("newidea")
class AppStartTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void startsAgainstTheHosts() {
        // Matches the quoted token "UP" in the raw JSON body; a null body also fails the
        // assertion.
        assertThat(rest.getForObject("/actuator/health", String.class)).contains("\"UP\"");
    }
}
