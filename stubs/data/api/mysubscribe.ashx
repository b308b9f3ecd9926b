{"list":[{"id":"7","photo":"http:\/\/portal.example\/img\/icon1.png","realname":"城市发布","description":"城市的官方消息"}]}
