// Stand-in for RongCloud IM 2.x: a public-service article message body (no public service exists in this process).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class PublicServiceRichContentMessage extends MessageContent {
}
