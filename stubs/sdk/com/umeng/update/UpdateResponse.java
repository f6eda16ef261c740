// Stand-in for the Umeng update SDK's UpdateResponse: an update found by the check (none here).
package com.umeng.update;

public class UpdateResponse {
}
