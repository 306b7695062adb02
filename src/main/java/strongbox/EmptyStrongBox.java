/*
 * Stands in for the strong-box interface when no working box is available. Mutating operations
 * return -3. Queries return empty lists, a zero-length array, new default objects, null, 0 or
 * false. getBoxState reports -1 and isBoxRemoved reports true. Callbacks, cancellation and key
 * setting do nothing. readBoxInfo is the one method that does real work, reading box information
 * through StrongBoxDatabase.
 */
package strongbox;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxAsynchronousCallBack;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.IStrongBoxInterface;

import java.util.ArrayList;

import app.filemodel.BoxFileInfo;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CardPathEntry;
import app.filemodel.NameValuePair;
import app.filemodel.PathListResult;
import app.filemodel.TransferStats;
import storage.StrongBox;

public class EmptyStrongBox implements IStrongBoxInterface {
	@Override
	public int addFile(PathListResult pathListResult) {
		// -3 is the shared result for every int operation that would change the box, so callers
		// such as BoxFileOperator pass it through as the operation code.
		return -3;
	}

	@Override
	public void cancelAllTask() {

	}

	@Override
	public void cancelSingleTask(String requestKey) {

	}

	@Override
	public int setProtectAnswer(int questionId, String answer,
								String customQuestion) {
		return -3;
	}

	@Override
	public int setProtectAnswer(int visibility, int type, String oldPin,
								String newPin, String customQuestion) {
		return -3;
	}

	@Override
	public boolean checkPasswd(String password) {
		return false;
	}

	@Override
	public void clearBoxImageCache(String path) {

	}

	@Override
	public int close() {
		return -3;
	}

	@Override
	public int closeFile(Long fileId) {
		return -3;
	}

	@Override
	public byte[] decryptThumbnail(String cachePath, int defaultIconResId) {
		// Returns an empty array instead of null, so callers can check the length without a null
		// check.
		return new byte[0];
	}

	@Override
	public int delete(String cardPath) {
		return -3;
	}

	@Override
	public int deleteFile(ArrayList<Long> fileId) {
		return -3;
	}

	@Override
	public int enable(CardPathEntry cardPathEntry) {
		return -3;
	}

	@Override
	public ArrayList<BoxFileInfo> getAllBoxFileInfo() {
		return new ArrayList<>();
	}

	@Override
	public BoxFileInfo getBoxFileInfo(long fileId) {
		// Unlike the list queries, a single-file lookup returns null, so callers must handle null
		// here.
		return null;
	}

	@Override
	public String getCustomQuestion() {
		return null;
	}

	@Override
	public ArrayList<BoxFileInfo> getBoxFileSetInfo(int filterType) {
		return new ArrayList<>();
	}

	@Override
	public StrongBox getBoxInfo() {
		// A fresh default StrongBox object is returned on each call, rather than null.
		return new StrongBox();
	}

	@Override
	public int getBoxState() {
		return -1;
	}

	@Override
	public int getProtectQuestionId() {
		return 0;
	}

	@Override
	public BusinessStateInfo getBusinessStateInfo() {
		return new BusinessStateInfo();
	}

	@Override
	public int getQuestionType() {
		return 0;
	}

	@Override
	public String getSecCustomQuestion() {
		return null;
	}

	@Override
	public int getSecProtectQuestionId() {
		return 0;
	}

	@Override
	public TransferStats getLastMultiProgressInfo() {
		// Returns a new default TransferStats, so BoxFileOperator's notify*Done methods see a
		// non-null record and their outcome depends on its default counts.
		return new TransferStats();
	}

	@Override
	public void init() {

	}

	@Override
	public boolean isBoxRemoved() {
		// Reports the box as removed, together with isCompatibleVersion returning false.
		return true;
	}

	@Override
	public boolean isCompatibleVersion() {
		return false;
	}

	@Override
	public boolean checkProtectAnswer(String answer) {
		return false;
	}

	@Override
	public void login(String answer) {

	}

	@Override
	public int openFile(Long fileId) {
		return -3;
	}

	@Override
	public int openImageFile(long fileId,
			IStrongBoxAsynchronousCallBack callback) {
		return -3;
	}

	@Override
	public StrongBox readBoxInfo(String path) {
		// Unlike the other methods, this reads real data: the box information stored at the given
		// path, through StrongBoxDatabase.
		return StrongBoxDatabase.readBoxInfo(path);
	}

	@Override
	public int recoverFile(ArrayList<Long> fileId, String path) {
		return -3;
	}

	@Override
	public void setBoxFileOperateListener(IBoxFileListener listener) {

	}

	@Override
	public String getEncryptKey() {
		// The key is always empty, and setEncryptKey below discards whatever it receives.
		return "";
	}

	@Override
	public void setEncryptKey(String key) {
	}

	@Override
	public int setPasswd(String newPin) {
		return -3;
	}

	@Override
	public int setPasswdByProtectAnswer(NameValuePair nameValuePair) {
		return -3;
	}

	@Override
	public void stopCurBusiness() {

	}
}
