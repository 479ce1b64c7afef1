/*
 * Parses an incoming JSON text frame into its string dataType and the raw JSON text of its payload
 * field.
 */
package com.spring.boxes.socket.payload;

import com.fasterxml.jackson.databind.JsonNode;
import com.spring.boxes.dollar.JSONUtils;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Slf4j
public class TextTypePayload implements Serializable {

    @ApiModelProperty("事件类型")
    protected String dataType;

    @ApiModelProperty("payload为json格式")
    protected String payload;

    /**
     * Any failure, including a missing dataType or payload field, is logged and yields an instance
     * with both fields null.
     */
    public static TextTypePayload of(String transport) {
        try {
            JsonNode dataNode = JSONUtils.getInstance().readTree(transport);

            if (Objects.nonNull(transport)) {
                String dataType = dataNode.get("dataType").asText();
                // toString re-serializes the node as JSON, so {"dataType":"x","payload":{"a":1}}
                // gives the payload {"a":1}, and a string payload keeps its quotes.
                String payload  = dataNode.get("payload").toString();
                return new TextTypePayload(dataType, payload);
            }
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
        }
        return new TextTypePayload();
    }
}
