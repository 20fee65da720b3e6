// The stored form of the BackupId persistent id, in protobuf-lite's shape:
//   optional string persistent_id = 1; int32 version = 2;
package setup;

public final class BackupIdProto extends
    com.google.protobuf.GeneratedMessageLite<BackupIdProto, BackupIdProto.Builder>
    implements com.google.protobuf.MessageLiteOrBuilder {
  private BackupIdProto() {
    persistentId_ = "";
  }
  private int bitField0_;
  public static final int PERSISTENT_ID_FIELD_NUMBER = 1;
  private java.lang.String persistentId_;
  public boolean hasPersistentId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  public java.lang.String getPersistentId() {
    return persistentId_;
  }
  private void setPersistentId(java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    persistentId_ = value;
  }
  public static final int VERSION_FIELD_NUMBER = 2;
  private int version_;
  public int getVersion() {
    return version_;
  }
  private void setVersion(int value) {
    version_ = value;
  }

  public static BackupIdProto parseFrom(java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<BackupIdProto, Builder>
      implements com.google.protobuf.MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    public boolean hasPersistentId() {
      return instance.hasPersistentId();
    }
    public java.lang.String getPersistentId() {
      return instance.getPersistentId();
    }
    public Builder setPersistentId(java.lang.String value) {
      copyOnWrite();
      instance.setPersistentId(value);
      return this;
    }
    public int getVersion() {
      return instance.getVersion();
    }
    public Builder setVersion(int value) {
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
  }

  @java.lang.Override
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new BackupIdProto();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {"bitField0_", "persistentId_", "version_"};
        java.lang.String info =
            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        com.google.protobuf.Parser<BackupIdProto> parser = PARSER;
        if (parser == null) {
          synchronized (BackupIdProto.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<BackupIdProto>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  private static final BackupIdProto DEFAULT_INSTANCE;
  static {
    BackupIdProto defaultInstance = new BackupIdProto();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(BackupIdProto.class, defaultInstance);
  }

  public static BackupIdProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BackupIdProto> PARSER;
}
