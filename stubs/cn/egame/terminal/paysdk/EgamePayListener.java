// Stand-in for the telecom billing SDK's pay listener (a billing service, not rebuilt here).
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {

	void paySuccess(Map<String, String> info);

	void payFailed(Map<String, String> info, int error);

	void payCancel(Map<String, String> info);
}
