/*
 * Gives empty bodies for each IBoxFileListener callback it declares, so a subclass such as
 * MoveListener overrides only the strong-box events it needs and inherits do-nothing versions of
 * the rest. No state is kept, and no call order is required.
 */
package strongbox;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.IBoxFileListener;

import app.filemodel.BoxFileInfo;
import app.filemodel.TransferStats;

import java.util.ArrayList;

/**
 * Subclasses that call super on these methods get no added behaviour, since every body here is
 * empty.
 */
public class BoxFileListenerAdapter implements IBoxFileListener {

    @Override
    public void initOperationSp() {
    }

    @Override
    public void updateOperationSucNum(int opType, int successNum) {
    }

    @Override
    public void removeItem(BoxFileInfo fileInfo) {
    }

    @Override
    public void addItem(BoxFileInfo fileInfo) {
    }

    @Override
    public void onFilePathChanged(String strongBoxPath) {
    }

    @Override
    public void onFileSetChanged(BoxFileInfo fileInfo, int position) {
    }

    /**
     * This overload takes a type code and a whole list, while the one above takes one item and its
     * position.
     */
    @Override
    public void onFileSetChanged(int type, ArrayList<BoxFileInfo> infoList) {
    }

    @Override
    public void onFileSetCreate(BoxFileInfo fileInfo, String filename, int position) {
    }

    @Override
    public void onAddStart() {
    }

    @Override
    public void onAddMultiProgress(int total, int success, int failure) {
    }

    /**
     * Parameter order differs between the callbacks. The add version passes (current, total,
     * path), while the delete, open and move versions pass (percentage, current, filename).
     */
    @Override
    public void onAddSingleProgress(long current, long total, String path) {
    }

    @Override
    public void onAddDone() {
    }

    @Override
    public void onDeleteStart() {
    }

    @Override
    public void onDeleteSingleProgress(long percentage, long current, String filename) {

    }

    @Override
    public void onDeleteMultiProgress(int current, int total, int target) {

    }

    @Override
    public void onDeleteDone() {

    }

    @Override
    public void onOpenStart() {

    }

    @Override
    public void onOpenProgress(long percentage, long current, String filename) {

    }

    @Override
    public void onOpenDone() {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveDone() {

    }

    @Override
    public void onMoveSingleProgress(long percentage, long current, String filename) {

    }

    @Override
    public void onMoveMultiProgress(TransferStats transferStats) {

    }
}
