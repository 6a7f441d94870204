package model.remote;

/**
 * The kinds of base model a RemoteModel can stand on; RemoteModel keys its name maps by it.
 */
public enum BaseModel {
}
